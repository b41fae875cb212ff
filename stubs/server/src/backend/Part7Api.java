// Part of the backend stand-in (see BackendServer): the endpoints of part 7's screens.
package backend;

class Part7Api {
    static void register(BackendServer server) {
    }
}
