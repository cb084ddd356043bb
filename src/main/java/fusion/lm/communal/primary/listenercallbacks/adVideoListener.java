/*
 * Reward-video callbacks for a load failure or ad close, each with code and message.
 */
package fusion.lm.communal.primary.listenercallbacks;

public interface adVideoListener {
    void onRewardVideoLoadFail(int code, String message);
    void onRewardedAdClosed(int code, String message);
}
