// Stands in for ObservableBleManager of Nordic's ble-livedata library, which Maven Central does
// not serve: the app only extends it, so it is a BleManager of no.nordicsemi.android:ble 2.5.1
// made from a Context.
package no.nordicsemi.android.ble.livedata

import android.content.Context
import no.nordicsemi.android.ble.BleManager

abstract class ObservableBleManager(context: Context) : BleManager(context)
