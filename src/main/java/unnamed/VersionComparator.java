package unnamed;

/**
 * Compares version texts such as "1.2.10" part by part, numbers as numbers (hutool's VersionComparator).
 * With buildOnly only the last part (the build number) is compared.
 */
public final class VersionComparator {
    private VersionComparator() {
    }

    public static int compare(String current, String latest, boolean buildOnly) {
        if (buildOnly) {
            return cn.hutool.core.comparator.VersionComparator.INSTANCE.compare(lastPart(current), lastPart(latest));
        }
        return cn.hutool.core.comparator.VersionComparator.INSTANCE.compare(current, latest);
    }

    private static String lastPart(String version) {
        if (version == null) {
            return null;
        }
        int dot = version.lastIndexOf('.');
        return dot < 0 ? version : version.substring(dot + 1);
    }
}
