/* Stand-in for the OPPO push SDK's compatibility service, which older push services hand data messages to. */
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
