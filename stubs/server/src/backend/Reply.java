// Part of the backend stand-in (see BackendServer): the answer shape the app's models read,
// {"success":…, "msg":…, "obj":…, "obj1":…}, built field by field.
package backend;

import java.util.LinkedHashMap;

public class Reply extends LinkedHashMap<String, Object> {
    public static Reply ok(String msg) {
        Reply reply = new Reply();
        reply.put("success", true);
        reply.put("msg", msg);
        return reply;
    }

    public static Reply fail(String msg) {
        Reply reply = new Reply();
        reply.put("success", false);
        reply.put("msg", msg);
        return reply;
    }

    /** Sets a field such as "obj", "obj1" or "msg1" and returns the reply. */
    public Reply with(String field, Object value) {
        put(field, value);
        return this;
    }
}
