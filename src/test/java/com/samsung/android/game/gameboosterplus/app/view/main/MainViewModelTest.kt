package com.samsung.android.game.gameboosterplus.app.view.main

import android.os.Looper
import app.cabinet.CabinetRepository
import app.data.FakeRemote
import app.data.TestDb
import app.data.remote.RemoteDataSource
import app.signal.ErrorState
import app.usecase.LoadGamesUseCase
import app.usecase.MainDataUseCase
import app.usecase.RefreshCommonDataUseCase
import app.usecase.SaveSessionToLogUseCase
import data.repository.CommonRepositoryImpl
import data.repository.GameRepository
import domain.model.GameMode
import domain.model.GameModel
import domain.model.GameModelWithBanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val db = TestDb()
    private val remote = FakeRemote().apply { keys = listOf("a", "b") to listOf("b", "c") }

    @After
    fun close() = db.close()

    private fun viewModel(source: RemoteDataSource = remote): MainViewModel {
        val games = GameRepository(source, db.local)
        val common = CommonRepositoryImpl(source, db.local)
        return MainViewModel(RefreshCommonDataUseCase(common), MainDataUseCase(games), LoadGamesUseCase(games), SaveSessionToLogUseCase(common))
    }

    /** Runs the main looper until the view model shows a list other than [old]. */
    private fun MainViewModel.awaitList(old: List<GameModel>? = null): List<GameModel> {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            gameList.value?.takeIf { it !== old }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no new list")
    }

    private fun List<GameModel>.describe() = map { "${it.packageName} secure=${it.isSecure} banner=${it is GameModelWithBanner}" }

    @Test
    fun listShowsRegularSecureAndDuplicateGamesAndFollowsModeChangesAndRemovals() {
        val vm = viewModel()
        vm.loadMainData()
        val list = vm.awaitList()
        assertEquals(listOf("a secure=false banner=false", "b secure=false banner=true", "c secure=true banner=false"), list.describe())

        // back from the cabinet: the stored mode reaches the list
        kotlinx.coroutines.runBlocking { db.local.saveMode("a", GameMode.POWER_SAVING.ordinal, false) }
        vm.refreshGameList()
        val refreshed = vm.awaitList(list)
        assertEquals(GameMode.POWER_SAVING, refreshed.first { it.packageName == "a" }.currentMode)
        assertTrue(refreshed[1] is GameModelWithBanner)

        // a predicted mode is the recommendation, and the current mode of a game in auto mode
        refreshed.first { it.packageName == "b" }.isAutoMode = true
        vm.updateGameMode("b", GameMode.HIGH_FPS)
        val afterPrediction = vm.awaitList(refreshed)
        val predicted = afterPrediction.first { it.packageName == "b" }
        assertEquals(listOf(GameMode.HIGH_FPS, GameMode.HIGH_FPS), listOf(predicted.currentMode, predicted.recommendedMode))

        vm.onGameRemoved("c", true)
        assertEquals(listOf("a", "b"), vm.awaitList(afterPrediction).map { it.packageName })
    }

    @Test
    fun noGameLabConnectionReachesTheErrorChannel() {
        val error = CoroutineScope(Dispatchers.Unconfined).let { scope ->
            val received = kotlinx.coroutines.CompletableDeferred<ErrorState>()
            scope.launch { received.complete(CabinetRepository.errorState().first()) }
            viewModel(object : RemoteDataSource by remote {
                override suspend fun loadKeys(): Pair<List<String>, List<String>> = throw ErrorState.NoGameLabConnectionException
            }).loadMainData()
            kotlinx.coroutines.runBlocking { kotlinx.coroutines.withTimeout(5_000) { received.await() } }
        }
        assertEquals(ErrorState.NoGameLabConnectionException, error)
    }
}
