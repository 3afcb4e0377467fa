/*
 * Serializable holder for the account and secret of a login, returned to LoginCallback on success.
 * For SMS login the fields carry the mobile number and the code.
 */
package com.ximalaya.ting.android.loginservice;

import java.io.Serializable;

public class LoginCredentialsHolder implements Serializable {
    public Credentials credentials;

    public static class Credentials implements Serializable {
        private String account;
        private String password;

        public Credentials() {}

        public Credentials(String account, String password) {
            this.account = account;
            this.password = password;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    public static class AccountCredentials extends Credentials {
        public AccountCredentials() { }

        /**
         * Fills the fields through the inherited setters, giving the same state as the
         * two-argument Credentials constructor.
         */
        public AccountCredentials(String account, String password) {
            setAccount(account);
            setPassword(password);
        }
    }
}
