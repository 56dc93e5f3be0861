// Stand-in for the Rx bridge library: hands the conversion on to kotlinx-coroutines-rx3.
package co.amity.rxbridge

import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlowable

fun <T : Any> Flow<T>.toRx3(): Flowable<T> = asFlowable()
