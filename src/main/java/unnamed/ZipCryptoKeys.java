/*
 * Holds three 32-bit keys for a byte stream cipher. initKeys resets them to fixed seeds and mixes
 * in the encoded password, updateKeys advances them by one byte, and decryptByte derives a
 * keystream byte from the third key. The CRC table is built once and shared by every instance.
 * Each instance keeps its own key state, so initKeys must run before any other call.
 */
package unnamed;

public class ZipCryptoKeys
{
	public static final int[] CRC_TABLE = new int[256];
	public final int[] keys = new int[3];

	static
	{
		for (int i = 0; i < 256; i++)
		{
			int k = i;
			for (int j = 0; j < 8; j++)
			{
				// Each of the eight rounds shifts right and applies the xor only when the bit
				// shifted out was 1, so entry i is byte i after eight such rounds.
				boolean b = (k & 1) == 1;
				if (b)
				{
					k = ((k >>> 1) ^ 0xedb88320);
				}
				else
				{
					k = (k >>> 1);
				}
			}
			CRC_TABLE[i] = k;
		}
	}

	public final int crcUpdate(int result, byte b)
	{
		// The byte is sign-extended in the xor, but the 0xff mask keeps only its low eight bits as
		// the table index.
		return CRC_TABLE[(result ^ b) & 0xff] ^ (result >>> 8);
	}

	public byte decryptByte()
	{
		// Setting bit 1 makes val nonzero; the keystream byte is bits 8 to 15 of the product. For
		// keys[2] = 0, val is 2, 2 * 3 = 6, and 6 >>> 8 gives 0.
		int val = keys[2] | 2;
		return (byte)((val * (val ^ 1)) >>> 8);
	}

	public void initKeys(char[] password, boolean correctSeed)
	{
		keys[0] = 0x12345678;
		keys[1] = 0x23456789;
		keys[2] = 0x34567890;

		byte[] pwdBytes = PasswordBytes.encode(password, correctSeed);
		for (byte pwdByte : pwdBytes)
		{
			updateKeys((byte)(pwdByte & 0xff));
		}
	}

	public void updateKeys(byte b)
	{
		keys[0] = crcUpdate(keys[0], b);

		keys[1] = keys[1] + (keys[0] & 0xff);
		// The int multiply wraps modulo 2^32; the following byte cast keeps only the top byte of
		// keys[1], which drops the sign extension from >>.
		keys[1] = keys[1] * 0x08088405 + 1;

		keys[2] = crcUpdate(keys[2], (byte)(keys[1] >> 24));
	}
}
