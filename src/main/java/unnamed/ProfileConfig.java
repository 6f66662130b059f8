/*
 * Mutable data holder for a profile with a name, an optional version and feature, and permission,
 * link and component lists that start empty and are never reassigned. Each component checks its
 * own flags against one static mask shared by all components.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class ProfileConfig {
    @Nullable
    public VersionInfo version;
    @Nullable
    public Feature feature;
    @NonNull
    public final List<Permission> permissions = new ArrayList<>();
    @NonNull
    public final List<Link> links = new ArrayList<>();
    @NonNull
    public final List<Component> components = new ArrayList<>();
    public String name;

    public static final class VersionInfo {
        public int code;
    }

    public static final class Feature {
        public String name;
        public boolean required;
    }

    public static final class Permission {
        public String name;
        public boolean granted;
    }

    public static final class Link {
        public String url;
        public String title;
    }

    public static final class Component {
        public static int flag;
        public int id;
        public String name;
        public int flags;

        public boolean hasFlag() {
            // True when flags shares any bit with the mask; for example, 65537 against 65536 is
            // true.
            return (flags & flag) != 0;
        }

        static {
            if (SdkVersion.isSupported()) {
                flag = 65536;
            } else flag = 65536;
        }
    }
}
