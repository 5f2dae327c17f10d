package com.dorrorel.diet.remote

import com.dorrorel.repository.DietRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingCompletable

class MarkCartItemAsBoughtUseCase(private val keysDataSource: TokenRepository,
                     private val dietDataSource: DietRepository) : SchedulingCompletable() {

    /**
     * Marks the shopping cart item as bought with the token from apiToken; if that lookup fails,
     * markCartItemAsBought is never called.
     */
    fun markCartItemAsBought(cartItemId: Int) =
            keysDataSource.getApiToken().flatMapCompletable { accessToken ->
                dietDataSource.markCartItemAsBought(accessToken, cartItemId)
            }.compose(MarkCartItemAsBoughtAdapter(this::runAsyncReturnOnMain))
}
