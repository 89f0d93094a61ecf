// Stand-in for snappysmoothscroller's SnapType: where a smooth scroll leaves its target item.
package com.nshmura.snappysmoothscroller;

public enum SnapType {
    START
}
