// Stand-in for the management node's SessionInventory: the account a call is made as.
package org.fenlario.header.identity;

public class SessionInventory {
    private String accountUuid;

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }
}
