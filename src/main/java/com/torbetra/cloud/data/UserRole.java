/*
 * Gives user roles integer codes and converts codes back to roles; a constant without an explicit
 * code takes one more than the constant before it.
 */
package com.torbetra.cloud.data;

public enum UserRole {
    /**
     * Only the two ends carry explicit codes; the constructor counter gives MANAGER 1, CAPTAIN 2
     * and NORMAL_USER 3.
     */
    SUPER_MANAGER(0), MANAGER, CAPTAIN, NORMAL_USER, ANONYMOUS_USER(255);

    private static int initialVal = -1;

    private int val;

    private UserRole()
    {
        this.val = getDefaultItemVal();
    }

    private UserRole(int value)
    {
        this.val = value;
        firstItem(value);
    }

    private void firstItem(int value)
    {
        initialVal = value;
    }

    private int getDefaultItemVal()
    {
        return ++initialVal;
    }

    public static UserRole valueOf(int value)
    {
        UserRole[] roles = values();
        int count = roles.length;
        for (int i = 0; i < count; i++)
        {
            UserRole role = roles[i];
            if (role.equals(value)) {
                return role;
            }
        }
        // Unlike ProtocolType.valueOf, an unmatched code such as 4 throws instead of falling back.
        throw new IllegalArgumentException();
    }

    public int compareTo(int value)
    {
        if (this.val > value) {
            return 1;
        }
        if (this.val == value) {
            return 0;
        }
        return -1;
    }

    public boolean equals(int value)
    {
        return this.val == value;
    }

    /**
     * Compares codes, so a null role throws NullPointerException.
     */
    public boolean equals(UserRole role){
        return this.val == role.val;
    }

    public int toInt()
    {
        return this.val;
    }
}
