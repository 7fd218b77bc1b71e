// Stand-in for the TopOn ad SDK (an ad service not rebuilt here); see StubAdNetwork.
package com.anythink.core.api;

/**
 * Empty here, unlike the SDK's AdError, which carries error codes and messages.
 */
public class AdError {
}
