/*
 * Registers an app-wide Hilt module that declares no bindings.
 */
package nl.rendalio.bliss.injection.modules

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@dagger.Module
class InteractorModule
