/*
 * Provides one ScanManager and one ConnectionManager for the whole app, each built from the
 * application Context rather than an Activity context, so these cached singletons do not keep a
 * screen alive.
 */
package nl.rendalio.bliss.injection.modules

import android.content.Context
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import nl.rendalio.bluetooth.connection.ConnectionManager
import nl.rendalio.bluetooth.scan.ScanManager

@InstallIn(SingletonComponent::class)
@dagger.Module
class BluetoothModule {

    @Provides
    @Singleton
    fun provideScanManager(@ApplicationContext context: Context) = ScanManager(context)

    @Provides
    @Singleton
    fun provideConnectionManager(@ApplicationContext context: Context) = ConnectionManager(context)

}
