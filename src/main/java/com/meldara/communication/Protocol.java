/*
 * Base for device protocols that pair a data object with a Communication and run command-response
 * exchanges over it. Each exchange puts the shared CommManager.transStatus into Command run mode
 * and waits up to defaultTimeout ms for any Reading status to end. Then, for each try, it sends
 * the command and polls non-blocking reads until a reply matches or the per-try timeout passes,
 * and it finishes in Data mode. Text commands match substrings or a regex over accumulated ASCII
 * text; byte commands match raw byte sequences. All loops keep running only while the static
 * commandRunning flag is true.
 */
package com.meldara.communication;

import android.os.SystemClock;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CommonUtils;
import unnamed.CommFileLogger;
import unnamed.ValueHolder2;

public abstract class Protocol<Data> implements IProtocol{
    public static int defaultTimeout = 1000;
    /**
     * Static, so every Protocol instance shares it; each exchange sets it true on entry, and its
     * loops stop as soon as it turns false.
     */
    public static boolean commandRunning = false;
    /**
     * Its pattern never occurs in its input; it is returned when nothing matched so callers still
     * get a non-null Matcher, and they must check the matched flag before reading groups.
     */
    public static Matcher emptyMatcher = Pattern.compile("b").matcher("a");

    // 通讯方式
    public EnumCommType commType = EnumCommType.SerialPort;
    // 数据缓存
    public byte[] buffer = new byte[0];

    public Data data;
    public Communication communication;

    public Protocol(Data data, Communication communication) {
        // Data is required; communication is stored as given.
        if (data == null) {
            throw new NullPointerException("Protocol construct with a null msg");
        }
        this.data = data;
        this.communication = communication;
    }

    public static boolean isHexDigit(byte b) {
        // ASCII hex digits in either case.
        return (b >= '0' && b <= '9') || (b >= 'A' && b <= 'F') || (b >= 'a' && b <= 'f');
    }

    public final Communication getCommunication() {
        return communication;
    }

    public final Data getData() {
        return data;
    }

    public final double parseDouble(String str) {
        // Null or empty text becomes 0 instead of reaching the parser.
        if (str == null || str.equals("")) {
            return 0;
        } else return CommonUtils.parseDouble(str);
    }

    /**
     * matchIndex gets the lowest list index whose string occurs anywhere in the reply text, or -1,
     * and the result is true exactly when it is not -1. With match OK, ERROR and a reply holding
     * ERROR but not OK, the index is 1. Zero tries sends nothing and returns false.
     */
    public boolean sendAndMatchAny(final String command, ArrayList<String> match, final int tries, final int timeout, ValueHolder2<Integer> matchIndex) {
        CommTransStatus.RunMode lastMode = CommManager.transStatus.getRunMode();
        CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Command);
        matchIndex.value = -1;
        // If the link is still Reading after defaultTimeout ms, the previous run mode is restored
        // and nothing is sent.
        if (!waitWhileReading(defaultTimeout)) {
            CommManager.transStatus.setRunMode(lastMode);
            return false;
        }
        // Created once outside the tries loop, so text from earlier tries still counts toward a
        // match in later ones.
        StringBuilder sbMessage = new StringBuilder(2048);
        commandRunning = true;
        for (int count = 0; count < tries && commandRunning && matchIndex.value == -1; count++) {
            if (!communication.isOpened()) {
                CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Data);
                return false;
            }
            sendLine(command);
            long begTime = SystemClock.elapsedRealtime();
            while (SystemClock.elapsedRealtime() - begTime < timeout && commandRunning && matchIndex.value == -1) {
                double begRead = SystemClock.elapsedRealtime();
                byte[] temp = new byte[1024];
                int cb = communication.readBytes(temp, 0, temp.length);
                // After an empty read it polls every 10 ms for up to 50 ms before rechecking the
                // outer timeout, so a reply arriving within that window is picked up.
                while (cb <= 0 && SystemClock.elapsedRealtime() - begRead < 50) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ex) {
                        CommFileLogger.ignore(ex);
                    }
                    cb = communication.readBytes(temp, 0, temp.length);
                }
                if (cb > 0) {
                    try {
                        sbMessage.append(new String(temp, 0, cb, CommonUtils.ASCII_NAME));
                    } catch (UnsupportedEncodingException ex) {
                        CommFileLogger.writeErrorReport(ex, "Protocol -> sendCommand");
                    }
                }
                for (int i = 0; i < match.size(); i++) {
                    // The whole accumulated text is rescanned after every read, so a match split
                    // across two reads is still found.
                    if (sbMessage.toString().indexOf(match.get(i)) != -1) {
                        matchIndex.value = i;
                        break;
                    }
                }
            }
        }
        CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Data);
        return matchIndex.value != -1;
    }

    /**
     * Polls every 10 ms until runStatus leaves Reading or timeout ms pass; true means the link is
     * no longer reading, false means the wait timed out.
     */
    public final boolean waitWhileReading(int timeout){
        long begTime = SystemClock.elapsedRealtime();

        while (CommManager.transStatus.runStatus == CommTransStatus.RunStatus.Reading
                && SystemClock.elapsedRealtime() - begTime < timeout) {
            try {
                Thread.sleep(10);
            }catch (Exception ex) {
                CommFileLogger.ignore(ex);
            }
        }
        return CommManager.transStatus.runStatus != CommTransStatus.RunStatus.Reading;
    }

    public final void writeString(String buffer) {
        // A write to a closed link is dropped without notice; failures are logged, not thrown.
        if (!communication.isOpened()) {
            return;
        }
        try {
            communication.writeString(buffer);
        } catch (Exception ex) {
            CommFileLogger.writeErrorReport(ex, "Protocol -> write");
        }
    }

    public final boolean writeBytes(byte[] buffer, int offset, int length) {
        // False when the link is closed, the write fails, or it throws.
        if (!communication.isOpened()) {
            return false;
        }
        try {
            return communication.writeBytes(buffer, offset, length);
        } catch (Exception ex) {
            CommFileLogger.writeErrorReport(ex, "Protocol -> write");
        }
        return false;
    }

    public void sendLine(String s) {
        // A bare line ending goes out first as its own write, so the device receives CRLF, the
        // command, then CRLF.
        writeString("\r\n");
        writeString(s + "\r\n");
    }

    @Override
    public abstract void analyze();

    @Override
    public void searchOne(ValueHolder2<ArrayList<Byte>> searched){

    }

    @Override
    public void searchOne(byte[] searched){
        
    }

    @Override
    public boolean sendCommand(final String command, String match, final int tries, final int timeout, ValueHolder2<Integer> matchedIndex) {
        ArrayList<String> matches = new ArrayList<>();
        // A single text match is wrapped in a list, so matchedIndex ends as 0 on success.
        matches.add(match);
        return sendAndMatchAny(command, matches, tries, timeout, matchedIndex);
    }

    @Override
    public boolean sendCommand(final String command, String match1, String match2, final int tries, final int timeout, ValueHolder2<Integer> matchedIndex) {
        ArrayList<String> matches = new ArrayList<>();
        matches.add(match1);
        matches.add(match2);
        return sendAndMatchAny(command, matches, tries, timeout, matchedIndex);
    }

    @Override
    public boolean sendCommand(final String command, String match1, String match2, String match3, final int tries, final int timeout, ValueHolder2<Integer> matchedIndex) {
        ArrayList<String> matches = new ArrayList<>();
        matches.add(match1);
        matches.add(match2);
        matches.add(match3);
        return sendAndMatchAny(command, matches, tries, timeout, matchedIndex);
    }

    @Override
    public Matcher sendCommand(final String command, final Pattern pattern, final int tries, final int timeout, ValueHolder2<Boolean> matched) {
        // Kept across tries, as in the substring variant, so the regex sees all text received
        // since the exchange began.
        StringBuilder buffer = new StringBuilder(2048);
        commandRunning = true;
        matched.value = false;
        Matcher matcher = emptyMatcher;
        CommTransStatus status = CommManager.transStatus;
        CommTransStatus.RunMode lastMode = status.getRunMode();
        status.setRunMode(CommTransStatus.RunMode.Command);
        if (!waitWhileReading(defaultTimeout)) {
            status.setRunMode(lastMode);
            return emptyMatcher;
        }

        for (int count = 0; count < tries && commandRunning; ++count) {
            if (!communication.isOpened()) {
                CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Data);
                return emptyMatcher;
            }

            sendLine(command);
            long begTime = SystemClock.elapsedRealtime();

            while (SystemClock.elapsedRealtime() - begTime < timeout && commandRunning) {
                double begRead = SystemClock.elapsedRealtime();
                byte[] temp = new byte[1024];
                int cb = communication.readBytes(temp, 0, temp.length);
                while (cb <= 0 && SystemClock.elapsedRealtime() - begRead < 50) {
                    try {
                        Thread.sleep(10);
                    } catch (Exception ex) {
                        CommFileLogger.ignore(ex);
                    }
                    cb = communication.readBytes(temp, 0, temp.length);
                }

                if(cb > 0){
                    try {
                        buffer.append(new String(temp, 0, cb, CommonUtils.ASCII_NAME));
                    } catch (UnsupportedEncodingException ex) {
                        CommFileLogger.writeErrorReport(ex, "Protocol -> sendCommand");
                    }

                    // The pattern runs over the full text each time new bytes arrive; on the first
                    // find this matcher is returned positioned on that match, so the caller can
                    // read its groups.
                    matcher = pattern.matcher(buffer.toString());

                    if (matcher.find()) {
                        CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Data);
                        matched.value = true;
                        return matcher;
                    }
                }
            }
        }

        CommManager.transStatus.setRunMode(CommTransStatus.RunMode.Data);
        // With no match in any try, matched stays false and the empty matcher is returned.
        return emptyMatcher;
    }

    @Override
    public final boolean sendCommand(byte[] command, byte[] match, final int tries, final int timeout, ValueHolder2<Integer> matchedIndex) {
        // The byte overloads wrap their patterns in a list and defer to the list variant, so
        // indices follow argument order.
        ArrayList<byte[]> matches = new ArrayList<>();
        matches.add(match);
        return sendCommand(command, matches, tries, timeout, matchedIndex);
    }

    @Override
    public final boolean sendCommand(byte[] command, byte[] match1, byte[] match2, final int tries, final int timeout, ValueHolder2<Integer> matchedIndex) {
        ArrayList<byte[]> matches = new ArrayList<>();
        matches.add(match1);
        matches.add(match2);
        return sendCommand(command, matches, tries, timeout, matchedIndex);
    }

    @Override
    public final boolean sendCommand(byte[] command, byte[] match1, byte[] match2, byte[] match3, final int tries, final int timeout, ValueHolder2<Integer> matchedIndex) {
        ArrayList<byte[]> matches = new ArrayList<>();
        matches.add(match1);
        matches.add(match2);
        matches.add(match3);
        return sendCommand(command, matches, tries, timeout, matchedIndex);
    }

    @Override
    public final boolean sendCommand(byte[] command, ArrayList<byte[]> match, final int tries, final int timeout, ValueHolder2<Integer> matchedIndex) {
        CommTransStatus status = CommManager.transStatus;
        CommTransStatus.RunMode lastMode = status.getRunMode();
        status.setRunMode(CommTransStatus.RunMode.Command);
        if (!waitWhileReading(defaultTimeout)){
            status.setRunMode(lastMode);
        }

        matchedIndex.value = -1;
        ArrayList<Byte> SearchList = new  ArrayList<>(2048);
        commandRunning = true;
        for (int count = 0; (count < tries) && commandRunning && (matchedIndex.value == -1); count++) {
            if (!communication.isOpened()) {
                status.setRunMode(CommTransStatus.RunMode.Data);
                return false;
            }

            // Cleared before each write, so a match must lie within the bytes received after that
            // try's command.
            SearchList.clear();
            writeBytes(command,0,command.length);
            long begTime = SystemClock.elapsedRealtime();
            while (SystemClock.elapsedRealtime() - begTime < timeout && commandRunning && matchedIndex.value == -1) {
                double begRead = SystemClock.elapsedRealtime();
                byte[] temp = new byte[1024];
                int cb = communication.readBytes(temp, 0, temp.length);
                while (cb <= 0 && SystemClock.elapsedRealtime() - begRead < 50) {
                    if(matchedIndex.value != -1) break;
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ex) {
                        CommFileLogger.ignore(ex);
                    }
                    cb = communication.readBytes(temp, 0, temp.length);
                }

                if (cb > 0) {
                    CommonUtils.addAllBytes(SearchList,Arrays.copyOfRange(temp,0,cb));
                }
                // Every start position is tested against every pattern in list order: the earliest
                // position that begins any pattern wins, and at that position the lowest pattern
                // index wins.
                for (int i = 0; i < SearchList.size(); i++) {
                    // set to 1 when the remaining data is too short for every pattern
                    int nStrState = 0;
                    for (int j = 0; j < match.size(); j++) {
                        // A pattern longer than the bytes left from i cannot match there.
                        if(SearchList.size() - i >= match.get(j).length){
                            boolean equal = true;
                            for (int k = 0; k < match.get(j).length; k++) {
                                if(SearchList.get(i+k) != match.get(j)[k]){
                                    equal = false;
                                    break;
                                }
                            }
                            if(equal){
                                matchedIndex.value = j;
                                status.setRunMode(CommTransStatus.RunMode.Data);
                                return true;
                            }
                            nStrState = 0;
                        }else {
                            // nStrState stays 1 only if pattern 0 and every later pattern are too
                            // long for the bytes left, since any pattern that fits resets it to 0.
                            if(j == 0){
                                nStrState = 1;
                            }else {
                                nStrState = nStrState == 1 ? 1 : 0;
                            }
                        }
                    }

                    // Once no pattern fits, later positions have even fewer bytes, so the scan
                    // stops. With 5 bytes and patterns of 3 and 4 bytes, i = 3 leaves 2 bytes and
                    // ends the scan.
                    if (nStrState == 1) break;
                }
            }
        }
        status.setRunMode(CommTransStatus.RunMode.Data);
        return false;
    }
}
