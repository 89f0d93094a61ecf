package tv.accedo.via.viewmodel

import android.app.Application

import javax.inject.Inject

import tv.accedo.via.base.BaseViewModel
import tv.accedo.via.repository.RepositoryHolder

/**
 * Receipt validation. No billing service is used by this build, so there is never a receipt and
 * every purchase counts as unpaid.
 */
class ValidateReceiptViewModel @Inject constructor(
    private val app: Application,
    private val repositoryHolder: RepositoryHolder
) : BaseViewModel(app)
