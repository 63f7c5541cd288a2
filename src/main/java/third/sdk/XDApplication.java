package third.sdk;

import com.tortenia.quicksdk.SDKApplication;

/**
 * Declares no members, so it behaves exactly as SDKApplication.
 */
public class XDApplication extends SDKApplication {
}
