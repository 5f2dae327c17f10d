package com.dorrorel.core.form

import com.dorrorel.model.ApiFeed
import com.dorrorel.repository.FeedRepository
import com.dorrorel.repository.TokenRepository
import com.dorrorel.scheduling.SchedulingSingle
import io.reactivex.Single

class KeysFeedListSource(private val feedDataSource: FeedRepository, private val keysDataSource: TokenRepository) : SchedulingSingle<List<ApiFeed>>() {

    /**
     * Fetches the user's feeds from the server with the stored API key; a failed key lookup skips
     * the request.
     */
    fun restoreFeedList(): Single<List<ApiFeed>> {
        return keysDataSource.getApiToken()
                .flatMapObservable { feedDataSource.getFeeds(it) }
                .firstOrError()
                .compose(this::runAsyncReturnOnMain)
    }
}
