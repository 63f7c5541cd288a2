package third.sdk;

/**
 * Holds the callback through which the game gets every result of SDKBridge.
 */
public class ThirdSDK {

	private static ThirdSDK instance;

	private SDKCallback sdkCallback;

	public static ThirdSDK getInstance() {
		if (instance == null) {
			instance = new ThirdSDK();
		}
		return instance;
	}

	/**
	 * The game hands in its callback before it calls SDKBridge.onCreate.
	 */
	public void setSdkCallback(SDKCallback sdkCallback) {
		this.sdkCallback = sdkCallback;
	}

	public SDKCallback getSdkCallback() {
		return sdkCallback;
	}

	/**
	 * Implemented by the game.
	 */
	public interface SDKCallback {
		void onLoginCallback(boolean success, String data);

		void onLogOutCallback(boolean success, String data);

		void onPayFinishCallback(boolean success, String data);

		void onExiGameCallback(boolean success, String data);
	}
}
