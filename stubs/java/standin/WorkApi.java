// Stand-in back end: the screens of the home tab: 喜报 calendar, notices, work logs, clock-in, other work.
package standin;

public class WorkApi {

    static void register(CrmServer s) {
    }
}
