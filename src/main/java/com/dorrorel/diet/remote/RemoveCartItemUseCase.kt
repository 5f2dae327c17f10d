package com.dorrorel.diet.remote

import com.dorrorel.repository.DietRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingCompletable

class RemoveCartItemUseCase(private val keysDataSource: TokenRepository,
                    private val dietDataSource: DietRepository) : SchedulingCompletable() {

    /**
     * Removes the shopping cart item using the token from apiToken; a failed token lookup skips
     * removeCartItem entirely.
     */
    fun removeCartItem(cartItemId: Int) =
            keysDataSource.getApiToken().flatMapCompletable { accessToken ->
                dietDataSource.removeCartItem(accessToken, cartItemId)
            }.compose(RemoveCartItemAdapter(this::runAsyncReturnOnMain))
}
