// Stand-in for the Baidu location SDK (com.baidu.location, not served here): receives the fixes
// that LocationClient reports.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
