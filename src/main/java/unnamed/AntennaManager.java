/*
 * Keeps a catalogue of antenna definitions grouped by manufacturer and tracks one current antenna
 * that is saved to and restored from SettingsStore. The constructor makes a "User" folder and its
 * User.arl file on storage, then loadAntennas fills the map: bundled asset files once, then the
 * user file, then other .arl files in that folder, merged without repeating a model already
 * listed. Every file line is turned into one Antenna by parseAntenna, and the manufacturer is the
 * file name without ".arl". updateAntenna either writes an unseen antenna to its file or rewrites
 * that file when a newer firmware arrives, and in each case makes it current.
 */
package unnamed;

import android.content.Context;

import com.meldara.comm.setting.Antenna;
import com.meldara.comm.setting.DeviceProperty;
import com.meldara.comm.setting.DeviceType;
import com.meldara.comm.setting.GpsSetting;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AntennaManager {
    /**
     * Shared instance created by the first getInstance call.
     */
    public static AntennaManager instance;
    /**
     * Folder holding User.arl and the per-manufacturer .arl files; stays null when no storage
     * directory is available, and the file loaders then skip their work.
     */
    public String userDirPath;
    public String userFilePath;
    /**
     * Manufacturer keys in the order they were first loaded, kept beside the map without
     * duplicates.
     */
    public final List<String> antennaNames = new ArrayList<>();
    public final Map<String, List<Antenna>> antennasByManufacturer = new HashMap<>();
    public Context context;
    /**
     * Stays true until the asset load succeeds, so a failed asset load is retried on the next
     * loadAntennas call.
     */
    public boolean insideLoadPending = true;
    /**
     * Starts empty and is replaced or filled by initCurrentAntenna during construction.
     */
    public Antenna currentAntenna = new Antenna();

    public AntennaManager(Context context, String manufacturer) {
        this.context = context;
        File externalStorage = StorageFileUtils.getStorageDirectory();
        if (externalStorage != null) {
            String rootPath = externalStorage.toString();
            String userDir = rootPath + File.separator + "User";
            // The folder must exist before User.arl can be created inside it.
            if (!StorageFileUtils.directoryExists(userDir, true)) {
                File directory = new File(userDir);
                directory.mkdir();
            }
            userFilePath = userDir + File.separator + "User.arl";
            if (!StorageFileUtils.fileExists(userFilePath, true)) {
                try {
                    File file = new File(userFilePath);
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            userDirPath = userDir;
            if (!StorageFileUtils.fileExists(userDirPath, true)) {
                try {
                    File file = new File(userDirPath);
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Loading must come before initCurrentAntenna, which picks its default from the lists
        // loaded here.
        loadAntennas();
        initCurrentAntenna(manufacturer);
    }

    /**
     * Only the first call's context and manufacturer are used; later arguments are ignored once
     * the instance exists.
     */
    public static AntennaManager getInstance(Context context, String manufacturer) {
        if (instance == null) {
            instance = new AntennaManager(context, manufacturer);
        }
        return instance;
    }

    /** Maps the receiver's device type (or, failing that, its hardware version) to a model name. */
    public static String getReceiverModelName(GpsSetting setting) {
        DeviceType deviceType = setting.deviceProperty.deviceType;
        // Each case maps one or more device types to one model name; some names also depend on the
        // board or the antenna type.
        switch (deviceType) {
            case A10:
                if (setting.gpsBoardModule.supportGALILEO) {
                    return "A10-2";
                }
                return "A10";
            case A12:
            case A12_Deluxe:
            case A12_Base:
            case A12_BX:
            case A12_Plus:
            case NEW_A12:
                return "A12";
            case iRTK_Classic:
            case iRTK_Compass:
            case iRTK_Deluxe:
            case iRTK_Standard:
                return "iRTK";
            case iRTK2:
            case iRTK2_Base:
            case iRTK2_BX:
            case iRTK2_Plus:
            case iRTK2_Tersus:
            case iRTK2_Ubase:
            case iRTK2_Ultimate:
            case NEW_iRTK2:
                switch (setting.antennaType) {
                    case AIR:
                        return "iRTK2-2";
                    default:
                        return "iRTK2";
                }
            case H32:
                return "H32";
            case A8:
                return "A8";
            case F66:
                return "F66";
            case V30:
                return "V30";
            case F60:
                return "F60";
            case V60:
                switch (setting.antennaType) {
                    case THIRD_GENERATION:
                        return "V60-2";
                    default:
                        return "V60";
                }
            case V90_Plus_GM:
            case WR1:
                return "V90 Plus";
            case V90:
            case V90_Expert:
            case V90_Base:
            case V90_BX:
            case V90_Plus:
            case NEW_V90:
                return "V90";
            case F91:
            case F91_Expert:
            case F91_BX:
            case NEW_F91:
                return "F91";
            case A8_Plus:
                return "A8 Plus";
            case TS5:
                return "TS5";
            case F61_Plus:
                return "F61 Plus";
            case V30_Plus:
                return "V30 Plus";
            case SL700:
                return "SL700";
            case SL900:
                return "SL900";
            case iRTK5_SERIES:
                // This series returns the device's own name instead of a fixed string.
                return setting.deviceProperty.deviceName;
            case V8:
                return "V8";
            case SLC:
                return "QBOX8";
            case V100:
                switch (setting.antennaType) {
                    case AIR:
                        return "V100-2";
                    default:
                        return "V100";
                }
            case iRTK3:
                return "iRTK3";
            case A20:
                return "A20";
            // Unlisted device types fall back to an exact match on the hardware version.
            default: {
                DeviceProperty deviceProperty = setting.deviceProperty;
                double hardwareVersion = deviceProperty.hardwareVersion;
                if (hardwareVersion == 5.2) {
                    return "V100";
                }
                if (hardwareVersion == 5.3) {
                    return "iRTK3";
                }
                if (hardwareVersion == 5.4) {
                    return "A20";
                }
                if (hardwareVersion == 6.0) {
                    return "V30";
                }
                if (hardwareVersion == 8.0) {
                    return "iRTK";
                }
                if (hardwareVersion == 8.1) {
                    if (setting.gpsBoardModule.supportGALILEO) {
                        return "A10-2";
                    }
                    return "A10";
                }
                if (hardwareVersion == 8.2) {
                    return "V60";
                }
                if (hardwareVersion == 9.0) {
                    // Example: hardware version 9.0 with antenna type AIR yields "iRTK2-2", and
                    // any other antenna type yields "iRTK2".
                    switch (setting.antennaType) {
                        case AIR:
                            return "iRTK2-2";
                        default:
                            return "iRTK2";
                    }
                }
                if (hardwareVersion == 9.1) {
                    return "V90";
                }
                if (hardwareVersion == 9.2) {
                    return "A12";
                }
                if (hardwareVersion == 9.4) {
                    return "V30 Plus";
                }
                // Any version not matched above gives an empty string.
                return hardwareVersion == 12.0 ? deviceProperty.deviceName : "";
            }
        }
    }

    /**
     * Example: if the stored antenna of the same manufacturer and model has firmware 1.5 and the
     * incoming one has 2.0, the file is rewritten and the incoming antenna becomes current; with
     * equal or lower firmware the stored entry is kept and reselected. In every branch the chosen
     * antenna is saved to settings.
     */
    public static void updateAntenna(Context context, Antenna antenna) {
        AntennaManager manager = getInstance(context, "Hi-Target");
        if (manager.containsAntenna(antenna)) {
            Antenna existing = manager.findAntenna(antenna.getManiFator(), antenna.getModel());
            if (antenna.getFirmwareVersion() > existing.getFirmwareVersion()) {
                manager.rewriteAntennaFile(antenna);
                manager.setCurrentAntenna(antenna, true);
            } else {
                manager.setCurrentAntenna(existing, true);
            }
        } else {
            manager.addAntenna(antenna);
            manager.setCurrentAntenna(antenna, true);
        }
    }

    /**
     * Returns false, writing nothing, when ParseUtils.isEmpty reports the antenna empty; otherwise
     * it writes the antenna's line to a file, adds it to memory and returns true.
     */
    public boolean addAntenna(Antenna antenna) {
        if (ParseUtils.isEmpty(antenna)) {
            return false;
        }
        // The "User" manufacturer goes to User.arl; every other manufacturer goes to its own .arl
        // file in the same folder, which is where loadDownloadedAntennas reads it back.
        String filePath = antenna.getManiFator().equals("User") ? userFilePath :
                userDirPath + File.separator + antenna.getManiFator() + ".arl";
        // Differs from the call in rewriteAntennaFile only in the fourth argument.
        StorageFileUtils.writeText(filePath, antenna.toString() + "\n", "UTF-8", true, true);
        if (antennasByManufacturer.containsKey(antenna.getManiFator())) {
            getAntennas(antenna.getManiFator()).add(antenna);
        } else {
            List<Antenna> list = new ArrayList<>();
            list.add(antenna);
            antennasByManufacturer.put(antenna.getManiFator(), list);
        }
        if (!antennaNames.contains(antenna.getManiFator())) {
            antennaNames.add(antenna.getManiFator());
        }
        // Keeps settings in step when the added antenna equals the current one.
        if (antenna.equals(getCurrentAntenna())) {
            setCurrentAntenna(antenna, true);
        }
        return true;
    }

    /**
     * Matches on model alone within the antenna's manufacturer list; false for a null antenna or
     * an unknown manufacturer.
     */
    public boolean containsAntenna(Antenna antenna) {
        if (antenna != null) {
            List<Antenna> list = getAntennas(antenna.getManiFator());
            if (list != null) {
                for (Antenna item : list) {
                    if (item.getModel().equals(antenna.getModel())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the first listed entry equal to a probe that carries only the manufacturer and
     * model; with no list or no match it returns a fresh empty Antenna, never null.
     */
    public Antenna findAntenna(String manufacturer, String model) {
        Antenna target = new Antenna();
        target.setManiFator(manufacturer);
        target.setModel(model);
        List<Antenna> list = getAntennas(manufacturer);
        if (list != null) {
            for (Antenna item : list) {
                if (item.equals(target)) {
                    return item;
                }
            }
        }
        return new Antenna();
    }

    /**
     * Returns null for a manufacturer that has no loaded list.
     */
    public List<Antenna> getAntennas(String manufacturer) {
        return antennasByManufacturer.get(manufacturer);
    }

    public Antenna getCurrentAntenna() {
        return currentAntenna;
    }

    /**
     * Assets are read only until one load succeeds. On later calls the "User" entry is dropped
     * first so that a user file that has since been emptied leaves no stale list, because
     * loadAntennasFromStream only replaces a list when it parses at least one line.
     */
    public synchronized void loadAntennas() {
        if (insideLoadPending) {
            if (loadBuiltInAntennas()) {
                insideLoadPending = false;
            } else {
                OperatorLog.log("LoadInsideAntennas failed.", true);
            }
        } else if (antennasByManufacturer.containsKey("User")) {
            antennasByManufacturer.remove("User");
        }
        loadUserAntennas();
        // Runs after the user file so that the "User" list is not also merged as a downloaded
        // file.
        loadDownloadedAntennas();
    }

    /**
     * Settings keys here must match those written by saveCurrentAntenna, including their spelling;
     * renaming one on either side loses the saved value. The fallback is the first antenna listed
     * for the given manufacturer, or an empty Antenna when there is none.
     */
    public final void initCurrentAntenna(String manufacturer) {
        SettingsStore store = SettingsStore.getInstance(context);
        Antenna defaultAntenna = (getAntennas(manufacturer) != null && getAntennas(manufacturer).size() > 0)
                ? getAntennas(manufacturer).get(0) : new Antenna();
        currentAntenna.setManiFator(store.getString("key_antenna_manifactor", manufacturer));
        currentAntenna.setModel(store.getString("key_atenna_model", defaultAntenna.getModel()));
        // When the saved manufacturer and model are still in the catalogue, the remaining fields
        // come from settings; otherwise the default replaces the current antenna and is saved.
        if (containsAntenna(currentAntenna)) {
            currentAntenna.setDescription(store.getString("key_antenna_description", defaultAntenna.getDescription()));
            currentAntenna.setRadius(store.getDouble("key_antenna_radius", defaultAntenna.getRadius()));
            currentAntenna.setShmpEccentricity(store.getDouble("key_antenna_shmp", defaultAntenna.getShmpEccentricity()));
            currentAntenna.setL1PhaseBias(store.getDouble("key_antenna_l1bias", defaultAntenna.getL1PhaseBias()));
            currentAntenna.setL2PhaseBias(store.getDouble("key_antenna_l2bias", defaultAntenna.getL2PhaseBias()));
            currentAntenna.setAuthenticationName(store.getString("key_antenna_authentication_name", defaultAntenna.getAuthenticationName()));
            currentAntenna.setFirmwareVersion(store.getDouble("key_firmware_version", defaultAntenna.getFirmwareVersion()));
            currentAntenna.setL1North(store.getDouble("key_antenna_l1_north", defaultAntenna.getL1North()));
            currentAntenna.setL1East(store.getDouble("key_antenna_l1_east", defaultAntenna.getL1East()));
            currentAntenna.setL2North(store.getDouble("key_antenna_l2_north", defaultAntenna.getL2North()));
            currentAntenna.setL2East(store.getDouble("key_antenna_l2_east", defaultAntenna.getL2East()));
        } else {
            setCurrentAntenna(defaultAntenna, true);
        }
    }

    public final boolean loadBuiltInAntennas() {
        try {
            // Each file in the "Antenna" asset folder is one manufacturer, named by its file name
            // without ".arl".
            String[] fileList = context.getAssets().list("Antenna");
            if (fileList == null) {
                return false;
            }
            boolean success = true;
            for (String fileName : fileList) {
                try {
                    InputStream stream = context.getAssets().open("Antenna" + File.separator + fileName);
                    loadAntennasFromStream(fileName.replace(".arl", ""), stream);
                    stream.close();
                } catch (Exception e) {
                    // A failing file marks the whole load as failed, but the remaining files are
                    // still read.
                    success = false;
                    e.printStackTrace();
                }
            }
            return success;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void loadDownloadedAntennas() {
        try {
            if (userDirPath != null) {
                File directory = new File(userDirPath);
                String[] fileList = directory.list();
                // A null listing means the path could not be read as a directory, so nothing is
                // merged.
                if (fileList == null) {
                    return;
                }
                for (String fileName : fileList) {
                    String manufacturer = fileName.replace(".arl", "");
                    // User.arl is skipped because loadUserAntennas already reads it under the
                    // "User" key.
                    if (!manufacturer.equals("User")) {
                        // A missing file ends the loop through the catch below, so later files are
                        // not read.
                        InputStream stream = new FileInputStream(new File(userDirPath + File.separator + fileName));
                        mergeAntennasFromStream(manufacturer, stream);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads User.arl as the "User" manufacturer, replacing that list when the file has at least
     * one valid line.
     */
    public final void loadUserAntennas() {
        try {
            if (userFilePath != null) {
                File file = new File(userFilePath);
                InputStream stream = new FileInputStream(file);
                loadAntennasFromStream("User", stream);
                stream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Line format: model,description,radius,shmp,l1bias,l2bias[,auth[,l1n,l1e,l2n,l2e[,firmware]]]
    public final Antenna parseAntenna(String line) {
        Antenna antenna = new Antenna();
        // The limit of -1 keeps trailing empty fields, so "m,d,1,2,3,4," gives seven fields and an
        // empty authentication name.
        String[] fields = line.split(",", -1);
        if (fields.length >= 6) {
            antenna.setModel(fields[0]);
            antenna.setDescription(fields[1]);
            antenna.setRadius(ParseUtils.toDouble(fields[2]));
            antenna.setShmpEccentricity(ParseUtils.toDouble(fields[3]));
            antenna.setL1PhaseBias(ParseUtils.toDouble(fields[4]));
            antenna.setL2PhaseBias(ParseUtils.toDouble(fields[5]));
            // Example: a line with 8 to 10 fields sets only the authentication name from the
            // optional part, 11 fields also set the four offsets, and 12 or more also set the
            // firmware version.
            if (fields.length >= 7) {
                antenna.setAuthenticationName(fields[6]);
            }
            if (fields.length >= 11) {
                antenna.setL1North(ParseUtils.toDouble(fields[7]));
                antenna.setL1East(ParseUtils.toDouble(fields[8]));
                antenna.setL2North(ParseUtils.toDouble(fields[9]));
                antenna.setL2East(ParseUtils.toDouble(fields[10]));
            }
            if (fields.length >= 12) {
                antenna.setFirmwareVersion(ParseUtils.toDouble(fields[11]));
            }
            return antenna;
        }
        // Lines with fewer than six fields, including blank lines, give null and are skipped by
        // every caller.
        return null;
    }

    /**
     * Replaces the whole list for the manufacturer, and leaves the existing list untouched when no
     * line parses.
     */
    public final void loadAntennasFromStream(String manufacturer, InputStream inputStream) {
        try {
            List<Antenna> list = new ArrayList<>();
            InputStreamReader streamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader reader = new BufferedReader(streamReader, 512);
            while (reader.ready()) {
                Antenna antenna = parseAntenna(reader.readLine());
                if (antenna != null) {
                    antenna.setManiFator(manufacturer);
                    list.add(antenna);
                }
            }
            if (list.size() > 0) {
                antennasByManufacturer.put(manufacturer, list);
                if (!antennaNames.contains(manufacturer)) {
                    antennaNames.add(manufacturer);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the manufacturer's file in the user folder, never the assets; a missing or
     * unreadable file yields the lines read so far, possibly an empty list.
     */
    public List<Antenna> readAntennaFile(String manufacturer) {
        List<Antenna> list = new ArrayList<>();
        String filePath = userDirPath + File.separator + manufacturer + ".arl";
        try {
            File file = new File(filePath);
            InputStream stream = new FileInputStream(file);
            InputStreamReader streamReader = new InputStreamReader(stream, "UTF-8");
            BufferedReader reader = new BufferedReader(streamReader, 512);
            while (reader.ready()) {
                Antenna antenna = parseAntenna(reader.readLine());
                if (antenna != null) {
                    antenna.setManiFator(manufacturer);
                    list.add(antenna);
                }
            }
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Unlike loadAntennasFromStream, this adds only antennas whose model is not already listed for
     * the manufacturer and keeps the existing entries.
     */
    public final void mergeAntennasFromStream(String manufacturer, InputStream inputStream) {
        try {
            List<Antenna> list = new ArrayList<>();
            InputStreamReader streamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader reader = new BufferedReader(streamReader, 512);
            while (reader.ready()) {
                Antenna antenna = parseAntenna(reader.readLine());
                if (antenna != null) {
                    antenna.setManiFator(manufacturer);
                    // The check looks only at the map, not at the batch being built, so two lines
                    // with the same model in one file are both kept.
                    if (!containsAntenna(antenna)) {
                        list.add(antenna);
                    }
                }
            }
            inputStream.close();
            if (list.size() > 0) {
                List<Antenna> existing = antennasByManufacturer.get(manufacturer);
                if (existing != null) {
                    antennasByManufacturer.get(manufacturer).addAll(list);
                } else {
                    antennasByManufacturer.put(manufacturer, list);
                }
                if (!antennaNames.contains(manufacturer)) {
                    antennaNames.add(manufacturer);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null antenna; each key written here is read back by initCurrentAntenna.
     */
    public final void saveCurrentAntenna(Antenna antenna) {
        if (antenna != null) {
            SettingsStore store = SettingsStore.getInstance(context);
            store.putString("key_antenna_manifactor", antenna.getManiFator());
            store.putString("key_atenna_model", antenna.getModel());
            store.putString("key_antenna_description", antenna.getDescription());
            store.putDouble("key_antenna_radius", antenna.getRadius());
            store.putDouble("key_antenna_shmp", antenna.getShmpEccentricity());
            store.putDouble("key_antenna_l1bias", antenna.getL1PhaseBias());
            store.putDouble("key_antenna_l2bias", antenna.getL2PhaseBias());
            store.putString("key_antenna_authentication_name", antenna.getAuthenticationName());
            store.putDouble("key_firmware_version", antenna.getFirmwareVersion());
            store.putDouble("key_antenna_l1_north", antenna.getL1North());
            store.putDouble("key_antenna_l1_east", antenna.getL1East());
            store.putDouble("key_antenna_l2_north", antenna.getL2North());
            store.putDouble("key_antenna_l2_east", antenna.getL2East());
        }
    }

    /**
     * Keeps the given object itself, so later changes to it are seen through getCurrentAntenna.
     */
    public void setCurrentAntenna(Antenna antenna, boolean saveToPrefs) {
        currentAntenna = antenna;
        if (saveToPrefs) {
            saveCurrentAntenna(antenna);
        }
    }

    /**
     * The file is rebuilt from its own current lines plus the given antenna, so entries that exist
     * only in assets are not written to it.
     */
    public boolean rewriteAntennaFile(Antenna antenna) {
        if (antenna == null) {
            return false;
        }
        String manufacturer = antenna.getManiFator();
        String filePath = userDirPath + File.separator + antenna.getManiFator() + ".arl";
        List<Antenna> list = readAntennaFile(manufacturer);
        StringBuffer buffer = new StringBuffer();
        // An equal entry is taken out of the file list, and out of memory even when only the
        // assets hold it, then re-added at the end. The updated antenna therefore moves to the
        // last line.
        if (list.contains(antenna)) {
            list.remove(antenna);
        }
        getAntennas(manufacturer).remove(antenna);
        list.add(antenna);
        getAntennas(manufacturer).add(antenna);
        for (Antenna item : list) {
            buffer.append(item.toString() + "\n");
        }
        // Every line in the file is replaced by the rebuilt list.
        StorageFileUtils.writeText(filePath, buffer.toString(), "UTF-8", false, true);
        return true;
    }
}
