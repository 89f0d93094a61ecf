package tv.accedo.via.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject

import tv.accedo.via.base.BaseViewModel
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.model.Item
import tv.accedo.via.repository.RepositoryHolder

class VideoPlayerViewModel @Inject constructor(
    private val app: Application,
    private val repositoryHolder: RepositoryHolder
) : BaseViewModel(app) {

    /**
     * Stores the playback position of the item. Nothing is sent (and nothing emitted) when
     * bookmarks do not apply: watch history off, logged out or a live item.
     */
    fun addBookmark(position: Int, isCompleted: Boolean, item: Item): LiveData<ViaException?> {
        if (bookmarksNotApplicable(item)) {
            return MutableLiveData()
        }
        return repositoryHolder.bookmarksRepo.addBookmark(position, isCompleted, item)
    }
}
