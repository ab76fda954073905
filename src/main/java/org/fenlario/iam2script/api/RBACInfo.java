/*
 * Registers the permission set iam2ScriptPlugin, which marks the APIs matching
 * org.fenlario.iam2script.api.** as admin-only. It defines no roles, role contributions or
 * globally readable resources.
 */
package org.fenlario.iam2script.api;

import org.fenlario.header.identity.rbac.RBACDescription;

public class RBACInfo implements RBACDescription {
    @Override
    public void permissions() {
        permissionBuilder()
                .name("iam2ScriptPlugin")
                .adminOnlyAPIs(
                        "org.fenlario.iam2script.api.**"
                )
                .build();
    }

    @Override
    public void roles() {

    }

    @Override
    public void contributeToRoles() {

    }

    @Override
    public void globalReadableResources() {

    }
}
