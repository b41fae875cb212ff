// Part of the backend stand-in (see BackendServer): the endpoints of part 6's screens.
package backend;

class Part6Api {
    static void register(BackendServer server) {
    }
}
