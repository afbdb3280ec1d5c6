// Stand-in back end: the QR login of the back office.
package standin;

public class AuthApi {

    static void register(CrmServer s) {
    }
}
