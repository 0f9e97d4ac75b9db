/*
 * Wraps the blacklist endpoints of a Retrofit-created service. A paged listing is exposed as a
 * single-value Flow, and block and unblock calls turn any thrown error into an HttpState instead
 * of letting it escape. One shared instance lives in the companion object.
 */
package com.selrolix.dalsaren.io.repositories

import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.io.engine.XCFBlackListServer
import com.selrolix.dalsaren.model.user.BlockUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BlacklistRepository : XCFApiRepository() {

    private val server = retrofit.create(XCFBlackListServer::class.java)

    /**
     * 分页获取黑名单列表
     *
     * @param filterName 分页游标
     * @param limit 每页数量
     * @return 包含黑名单用户列表和下一个分页游标的 Flow
     */
    suspend fun getBlockListPaged(
        filterName: String? = null,
        limit: Int = 10,
    ): Flow<Pair<List<BlockUser>, String?>> {
        return flow {
            // A null filterName is sent as an empty string. The request runs only when the flow is
            // collected, and its errors are not caught here, so they reach the collector.
            val page = server.getBlockedUsers(filterName.orEmpty(), limit)

            // Wraps each raw entry in BlockUser and pairs the list with the next cursor taken from
            // the response's first element.
            emit(page.second.map { BlockUser(it) } to page.first.nextCursor)
        }
    }

    /**
     * 屏蔽用户
     *
     * @return HttpState 结果，成功时无数据
     */
    suspend fun blockUser(userId: Int): HttpState<Unit> {
        return try {
            server.blockUser(userId)
            HttpState.Success(Unit)
        } catch (th: Throwable) {
            // Because Throwable is caught, any failure becomes the returned state, not only HTTP
            // errors.
            HttpState.fromThrowable(th)
        }
    }

    /**
     * 取消屏蔽用户
     *
     * @return HttpState 结果，成功时无数据
     */
    suspend fun unblockUser(userId: Int): HttpState<Unit> {
        return try {
            server.unblockUser(userId)
            HttpState.Success(Unit)
        } catch (th: Throwable) {
            HttpState.fromThrowable(th)
        }
    }
    companion object { val instance: BlacklistRepository = BlacklistRepository() }
}
