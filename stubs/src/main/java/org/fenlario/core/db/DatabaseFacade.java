// Stand-in for the management node's database: in memory, a JSON copy of each entity under its
// class and uuid, so a reader sees only what was saved.
package org.fenlario.core.db;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonParser;
import org.fenlario.utils.gson.JSONObjectUtil;

public class DatabaseFacade {
    private final Map<String, String> rows = new ConcurrentHashMap<>();

    public void persist(Object entity) {
        String json = JSONObjectUtil.toJsonString(entity);
        String uuid = JsonParser.parseString(json).getAsJsonObject().get("uuid").getAsString();
        rows.put(key(entity.getClass(), uuid), json);
    }

    public void update(Object entity) {
        persist(entity);
    }

    public <T> T findByUuid(String uuid, Class<T> entityClass) {
        String json = rows.get(key(entityClass, uuid));
        return json == null ? null : JSONObjectUtil.toObject(json, entityClass);
    }

    private static String key(Class<?> entityClass, String uuid) {
        return entityClass.getName() + "/" + uuid;
    }
}
