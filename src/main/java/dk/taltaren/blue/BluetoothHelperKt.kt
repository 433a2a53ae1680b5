/*
 * Adds a refresh extension to BluetoothGatt that calls the method of that name by reflection and
 * returns its Boolean, letting any reflection exception reach the caller; JvmName sets the Java
 * class name.
 */
@file:JvmName("BluetoothHelperKt")

package dk.taltaren.blue

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import java.lang.reflect.InvocationTargetException

@SuppressLint("PrivateApi") // Unreconized method, however it does exist
@Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
fun BluetoothGatt.refresh(): Boolean {
    val localMethod = this.javaClass.getMethod("refresh")
    if (localMethod != null) {
        return (localMethod.invoke(this) as Boolean)
    }
    return false
}
