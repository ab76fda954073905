// Stand-in for the management node's RBACDescription: a plug-in's permissions. Only the admin-only
// API patterns are kept.
package org.fenlario.header.identity.rbac;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.util.AntPathMatcher;

public interface RBACDescription {
    // Patterns such as "a.b.**" over the API classes' names.
    Set<String> ADMIN_ONLY_APIS = ConcurrentHashMap.newKeySet();

    void permissions();

    void roles();

    void contributeToRoles();

    void globalReadableResources();

    default PermissionBuilder permissionBuilder() {
        return new PermissionBuilder();
    }

    static boolean isAdminOnly(Class<?> apiClass) {
        AntPathMatcher matcher = new AntPathMatcher(".");
        return ADMIN_ONLY_APIS.stream().anyMatch(pattern -> matcher.match(pattern, apiClass.getName()));
    }

    class PermissionBuilder {
        private final List<String> adminOnlyAPIs = new ArrayList<>();

        // The stand-in keeps no permission names.
        public PermissionBuilder name(String name) {
            return this;
        }

        public PermissionBuilder adminOnlyAPIs(String... patterns) {
            adminOnlyAPIs.addAll(Arrays.asList(patterns));
            return this;
        }

        public void build() {
            ADMIN_ONLY_APIS.addAll(adminOnlyAPIs);
        }
    }
}
