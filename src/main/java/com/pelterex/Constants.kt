/*
 * Holds the shared-preferences file name that the Mi push receiver writes its registration result
 * into.
 */
package com.pelterex

class Constants {
    companion object {
        const val MI_DATA = "XiaoMi"
    }
}
