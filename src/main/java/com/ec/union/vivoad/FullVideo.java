package com.ec.union.vivoad;

/**
 * Full-screen video: the channel's video ad under the full video's posId, loaded, then played on
 * show, as the rewarded video is.
 */
public class FullVideo extends RewardVideo {
}
