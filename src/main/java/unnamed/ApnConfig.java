/*
 * An immutable APN login value: its fields are set only by a constructor and have no setters.
 */
package unnamed;

/**
 * The SIM card's APN login: user, password, operator (APN) and authentication method (index into apn_auth_method).
 */
public class ApnConfig {
    private String username;
    private String password;
    private String operator;
    private int authMethod;

    /**
     * No argument is checked; null texts are stored as given.
     */
    public ApnConfig(String username, String password, String operator, int authMethod) {
        this.username = username;
        this.password = password;
        this.operator = operator;
        this.authMethod = authMethod;
    }

    /**
     * Leaves authMethod at its default 0, the first entry of apn_auth_method, so this equals the
     * four-argument form with authMethod 0.
     */
    public ApnConfig(String username, String password, String operator) {
        this.username = username;
        this.password = password;
        this.operator = operator;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getOperator() {
        return operator;
    }

    public int getAuthMethod() {
        return authMethod;
    }
}
