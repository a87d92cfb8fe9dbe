// Stand-in for the LayaAir engine's runtime proxy interface: only what the engine stand-in calls.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
    Object laya_get_value(String key);
}
