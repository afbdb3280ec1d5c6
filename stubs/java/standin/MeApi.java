// Stand-in back end: the user's own profile.
package standin;

public class MeApi {

    static void register(CrmServer s) {
    }
}
