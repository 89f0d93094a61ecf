package tv.accedo.via.repository

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Bundles the app's repositories so view models and screens can reach them through one object.
 */
@Singleton
class RepositoryHolder @Inject constructor(
    val favoritesRepo: FavoritesRepository,
    val contentRepo: ContentRepository,
    val bookmarksRepo: BookmarksRepository,
    val consentRepo: ConsentRepository,
    val accountRepo: AccountRepository,
    val configurationsRepo: ConfigurationsRepository
)
