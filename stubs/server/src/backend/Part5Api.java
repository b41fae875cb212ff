// Part of the backend stand-in (see BackendServer): the endpoints of part 5's screens.
package backend;

class Part5Api {
    static void register(BackendServer server) {
    }
}
