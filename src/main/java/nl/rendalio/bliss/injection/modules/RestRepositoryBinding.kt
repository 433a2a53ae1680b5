/*
 * Maps each repository interface to its REST-backed class, so consumers depend only on the
 * interface while Hilt supplies the network implementation.
 */
package nl.rendalio.bliss.injection.modules

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import nl.rendalio.bliss.network.RestAppConfigRepository
import nl.rendalio.bliss.network.RestDealerRepository
import nl.rendalio.bliss.network.RestHomeRepository
import nl.rendalio.bliss.network.RestUserRepository
import nl.rendalio.bliss.repositories.AppConfigRepository
import nl.rendalio.bliss.repositories.DealerRepository
import nl.rendalio.bliss.repositories.HomeRepository
import nl.rendalio.bliss.repositories.UserRepository

@InstallIn(SingletonComponent::class)
@dagger.Module
abstract class RestRepositoryBinding
{

    // @Singleton on a @Binds method caches the bound instance in the app component, so every
    // HomeRepository injection shares one RestHomeRepository; the other three bindings work the
    // same way.
    @Singleton
    @Binds
    abstract fun bindHomeRepository(repository: RestHomeRepository): HomeRepository

    @Singleton
    @Binds
    abstract fun bindDealerRepository(repository: RestDealerRepository): DealerRepository

    @Singleton
    @Binds
    abstract fun bindAppConfigRepository(repository: RestAppConfigRepository): AppConfigRepository

    @Singleton
    @Binds
    abstract fun bindUserRepository(repository: RestUserRepository): UserRepository

}
