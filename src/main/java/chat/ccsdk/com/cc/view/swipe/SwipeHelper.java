/*
 * Declares no members, so it holds no state or behaviour.
 */
package chat.ccsdk.com.cc.view.swipe;

class SwipeHelper {

}
