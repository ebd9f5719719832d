/*
 * Talks to the GameLab service about games on the device. It builds JSON strings or Bundles, sends
 * them through GameLabSdkHelper, and turns the replies into entities, lists and flags for
 * RemoteDataSource callers. Every public method runs its body inside oneTimeRequest, which comes
 * from the delegated connectionManager. Many of them treat a reply that is not valid JSON as a
 * lost connection and throw ErrorState.NoGameLabConnectionException. Private helpers are shared:
 * isVrrSupported decides how the vrr feature is written or checked, getPerformance serves both
 * fetchStatistics and loadSessions once they have registered with perf_data_register, and
 * parseModeEntity fills the custom mode values in fetchSummary.
 */
package app.data.remote

import android.os.Bundle
import app.connection.OneTimeRequester
import app.signal.EmptySignal as EmptyGameListException
import app.signal.ErrorState
import app.games.sorting.GameListConstants
import app.logging.Logger
import app.packages.PackageUtil
import entity.BrightnessMapper
import entity.ModeEntity
import entity.PackageEntity
import entity.SecureGameInfoEntity
import app.ui.util.DeviceInfo
import app.ui.util.JsonMapper
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper
import com.samsung.android.game.gamelabsdk.ringlog.Request
import domain.model.GameMode
import domain.model.GameSession
import domain.model.GameSessionPerformance
import org.json.JSONObject

/**
 * OneTimeRequester is implemented by delegation to connectionManager, so every oneTimeRequest
 * wrapper below uses that object. packageUtil is used only to filter the regular game list in
 * loadKeys.
 */
class GameLabManager(
    val packageUtil: PackageUtil,
    val gameLabSdkHelper: GameLabSdkHelper,
    val connectionManager: OneTimeRequester
) : OneTimeRequester by connectionManager, RemoteDataSource {
    /**
     * Support is judged only by whether the reply parses as valid JSON; the range itself is not
     * inspected here. Each call sends a fresh request, so changeGlobalData, changePackageData and
     * fetchSummary each pay one extra round trip when they check vrr.
     */
    private fun isVrrSupported(): Boolean {
        val result = gameLabSdkHelper.request("get_system_supported_vrr_range", null)
        val isSupported = JsonMapper.isValidJson(result.`val` as String?)
        Logger.gameLog.i("gos vrr api: $isSupported")
        return isSupported
    }


    /**
     * Mutates and returns the same modeEntity, so fetchSummary passes its PackageEntity straight
     * in. Each missing key keeps the entity's existing value and only logs a warning.
     */
    private fun parseModeEntity(
        modeEntity: ModeEntity,
        jsonObject: JSONObject,
        packageName: String?
    ): ModeEntity {
        if (jsonObject.has("custom_siop_mode")) {
            modeEntity.siopMode = jsonObject.getInt("custom_siop_mode")
        } else {
            Logger.gameLog.w("No values for custom_siop_mode for package $packageName")
        }
        if (jsonObject.has("custom_dfs_value")) {
            // The dfs and dss values are read as doubles and truncated, so a reply of 59.9 becomes
            // maxFps 59.
            modeEntity.maxFps = jsonObject.getDouble("custom_dfs_value").toInt()
        } else {
            Logger.gameLog.w("No values for custom_dfs_value for package $packageName")
        }
        if (jsonObject.has("custom_dss_value")) {
            modeEntity.textureScale = jsonObject.getDouble("custom_dss_value").toInt()
        } else {
            Logger.gameLog.w("No values for custom_dss_value for package $packageName")
        }

        if (jsonObject.has("custom_vrr_value")) {
            modeEntity.maxVrr = jsonObject.getInt("custom_vrr_value")
        } else {
            Logger.gameLog.w("No values for custom_vrr_value for package $packageName")
        }
        Logger.gameLog.i("parseModel pkgName $packageName modeEntity $modeEntity")
        return modeEntity
    }

    /**
     * Gives false when there is no reply Bundle or when it lacks the "successful" key. Only an
     * explicit true keeps the name, and loadKeys calls this once per secure-folder package.
     */
    private fun validateSecureGame(packageName: String): Boolean {
        val args = Bundle()
        args.putString("package_name", packageName)
        val result = gameLabSdkHelper.requestBundle("gameplugins_get_secure_game_available", args)
        Logger.gameLog
            .d("validateSecureGameExist response =  ${result.`val`} err = ${result.errorMsg}")
        if (result.`val` != null) {
            val data = result.`val` as Bundle
            return if (data.containsKey("successful")) {
                data.getBoolean("successful")
            } else {
                false
            }
        }
        return false
    }

    /**
     * Shared by fetchStatistics and loadSessions, and both callers send perf_data_register before
     * calling it. It returns null instead of throwing, both for short spans and for failed
     * fetches, so callers must accept a session without performance data.
     */
    private fun getPerformance(
        sessionId: Int,
        start: Long,
        end: Long
    ): GameSessionPerformance? {
        Logger.gameLog.d("getPerformance sessionId $sessionId start $start end $end")
        // Spans shorter than 60 * 1000 are skipped without any request. For example, start 1000
        // and end 50000 give a duration of 49000, so the result is null.
        val duration = end - start
        if (duration < 60 * 1000) {
            return null
        }
        val simpleRequest = Request.SimpleRequest()
        simpleRequest.session = sessionId
        simpleRequest.start = start
        simpleRequest.end = end
        // Six metrics are requested, each sampled at rate 5000. All use aggregation 0 except tfps,
        // which uses 2.
        val parameters: MutableList<Request.ParameterRequest> = ArrayList()

        var parameterRequest = Request.ParameterRequest()
        parameterRequest.rate = 5000
        parameterRequest.parameter = "fps"
        parameterRequest.aggregation = 0
        parameters.add(parameterRequest)
        parameterRequest = Request.ParameterRequest()
        parameterRequest.rate = 5000
        parameterRequest.parameter = "tfps"
        parameterRequest.aggregation = 2
        parameters.add(parameterRequest)
        parameterRequest = Request.ParameterRequest()
        parameterRequest.rate = 5000
        parameterRequest.parameter = "battery"
        parameterRequest.aggregation = 0
        parameters.add(parameterRequest)
        parameterRequest = Request.ParameterRequest()
        parameterRequest.rate = 5000
        parameterRequest.parameter = "temp_ap"
        parameterRequest.aggregation = 0
        parameters.add(parameterRequest)
        parameterRequest = Request.ParameterRequest()
        parameterRequest.rate = 5000
        parameterRequest.parameter = "gpu_load"
        parameterRequest.aggregation = 0
        parameters.add(parameterRequest)
        parameterRequest = Request.ParameterRequest()
        parameterRequest.rate = 5000
        parameterRequest.parameter = "cpu_load_total"
        parameterRequest.aggregation = 0
        parameters.add(parameterRequest)
        simpleRequest.params = parameters

        val pData = gameLabSdkHelper.getGamePerformanceData(simpleRequest)
        if (pData == null || !pData.successful) {
            Logger.gameLog.w("Unable to get performance data")
            return null
        }
        Logger.gameLog.d("getPerformance performanceData fps ${pData.fps} gpu_load ${pData.gpu_load}")
        // The CPU, GPU and battery series are converted to floats, while fps, tfps and temp_ap are
        // passed through as returned. The constructor order is cpu, gpu, fps, tfps, battery, temp.
        return GameSessionPerformance(pData.cpu_load_total.map { it.toFloat() },
            pData.gpu_load.map { it.toFloat() },
            pData.fps,
            pData.tfps,
            pData.battery.map { it.toFloat() },
            pData.temp_ap)
    }

    /**
     * A false return from changePluginEnabledState is reported as a connection failure rather than
     * a distinct error.
     */
    override suspend fun turnOnPlugin(): Unit = oneTimeRequest {
        Logger.gameLog.d("turnOnPlugin: ")
        if (!gameLabSdkHelper.changePluginEnabledState(true, -1)) {
            throw ErrorState.NoGameLabConnectionException
        }
    }

    /**
     * Defaults to true when the reply is missing, is not valid JSON, or has no "successful" key.
     * Only an explicit false from the service marks the package as not registered.
     */
    override suspend fun isRegistered(packageName: String): Boolean = oneTimeRequest{
        val log = Logger.gameLog
        val obj = JSONObject().apply {
            put("package_name", packageName)
        }
        val response = gameLabSdkHelper.request("gameplugins_secure_resolve_package", obj.toString())
        log.d("testSecureGame $packageName, response =  ${response.`val`} err = ${response.errorMsg}")
        if (response.`val` != null && JsonMapper.isValidJson(response.`val` as String)) {
            val it = JSONObject(response.`val` as String)
            if (it.has("successful")) {
                return@oneTimeRequest it.getBoolean("successful")
            }
        }
        true
    }

    /**
     * Throws only when the reply Bundle is null. An explicit successful=false returns an entity
     * whose installTime is -100 and that has no title or icon. A missing "successful" key is
     * treated like success, and the data fields are read with defaults of "" and 0.
     */
    override suspend fun getSecureGameData(packageName: String): SecureGameInfoEntity = oneTimeRequest{
        Logger.gameLog.d("getSecureGameData $packageName")
        val args = Bundle()
        args.putString("package_name", packageName)
        val result = gameLabSdkHelper.requestBundle("gameplugins_get_secure_game_data", args)
        Logger.gameLog
            .d("getSecureGameData response =  ${result.`val`} err = ${result.errorMsg}")
        val data = result.`val` as Bundle?
        if (data == null) {
            throw ErrorState.NoGameLabConnectionException
        }
        val entity = SecureGameInfoEntity(packageName)

        if (data.containsKey("successful")) {
            val success = data.getBoolean("successful")
            if (!success) {
                entity.installTime = -100
                Logger.gameLog
                    .d("getSecureGameData entity =  $entity")
                return@oneTimeRequest entity
            }
        }

        entity.title = data.getString("secure_title", "")
        entity.data = data.getByteArray("secure_icon")
        entity.installTime = data.getLong("secure_install_time", 0)
        Logger.gameLog
            .d("getSecureGameData entity =  $entity")
        entity
    }

    override suspend fun requestPermissionWriteSettings(): Unit = oneTimeRequest {
        Logger.gameLog.d("requestPermissionWriteSettings")
        gameLabSdkHelper.requestPermissionWriteSettings(null, -1)
    }

    /**
     * There are three failure paths: an absent or invalid reply counts as a lost connection, while
     * a valid reply without "successful", or with it false, throws a plain Exception that carries
     * the raw reply.
     */
    override suspend fun launchSecureGame(packageName: String) = oneTimeRequest {
        val log = Logger.gameLog
        log.d("launchSecureGame $packageName")
        val args = JSONObject().apply {
            put("package_name", packageName)
        }
        val response = gameLabSdkHelper
            .request("gameplugins_secure_launch_package", args.toString())
        log.d("launchSecureGame $packageName, response =  ${response.`val`} err = ${response.errorMsg}")
        if (response.`val` == null || !JsonMapper.isValidJson(response.`val` as String)) {
            throw ErrorState.NoGameLabConnectionException
        } else {
            val obj = JSONObject(response.`val` as String)
            if (!obj.has("successful")) {
                throw Exception("launchSecureGame failed")
            } else if (!obj.getBoolean("successful")) {
                throw Exception("launchSecureGame failed: ${response.`val`}")
            }
        }
    }

    /**
     * Writes the same using_user_value and using_pkg_value pair for dfs, resolution, siop_mode,
     * gfi and vrr. When vrr is unsupported it writes all three vrr flags as false whatever the
     * value of enabled. The service must answer with a "successful_items" key; "successful" is not
     * checked here.
     */
    override suspend fun changeGlobalData(enabled: Boolean) = oneTimeRequest{
        val log = Logger.gameLog
        log.i("changeGlobalData $enabled")
        val jsonBody = JSONObject()
        val featuresList = mutableListOf("dfs", "resolution", "siop_mode", "gfi", "vrr")
        val jsonFlags = JSONObject()
        for (feature in featuresList) {
            val valueObj = JSONObject()
            if (DeviceInfo.isSemPlatformAvailable() && feature == "siop_mode" && !enabled
            ) {
                // on SEM platforms the SIOP user value is left unset when disabling
            } else {
                valueObj.put("using_user_value", enabled)
            }
            // Because of short-circuiting, isVrrSupported is only called on the vrr pass, and that
            // branch overwrites any using_user_value written just above.
            if (feature == "vrr" && !isVrrSupported()
            ) {
                valueObj.put("using_pkg_value", false)
                valueObj.put("using_user_value", false)
                valueObj.put("enabled_by_user", false)
                jsonFlags.put(feature, valueObj)
                continue
            }
            valueObj.put("using_pkg_value", enabled)
            jsonFlags.put(feature, valueObj)
        }
        jsonBody.put("feature_flags", jsonFlags)
        val response = gameLabSdkHelper.request("set_global_data", jsonBody.toString())
        val responseString = response.`val` as String?
        if (!JsonMapper.isValidJson(responseString)) {
            log.d("changeGlobalData to $enabled, response =  ${response.`val`} err = ${response.errorMsg}")
            throw ErrorState.NoGameLabConnectionException
        } else {
            val obj = JSONObject(responseString)
            if (!obj.has("successful_items")) {
                throw Exception("set_global_data failed")
            }
        }
    }

    /**
     * The single package name is sent under the plural key "package_names". Only an invalid reply
     * throws; a valid reply without "successful" is logged and the call completes normally.
     */
    override suspend fun terminateGame(packageName: String) = oneTimeRequest {
        val log = Logger.gameLog
        val curThread = Thread.currentThread().name
        log.d("terminateGame $packageName thread $curThread")
        val obj = JSONObject()
        obj.put("package_names", packageName)
        val response = gameLabSdkHelper
            .request("stop_packages", obj.toString())
        val responseString = response.`val` as String?
        if (!JsonMapper.isValidJson(responseString)) {
            log.d("terminateGame $packageName, response =  ${response.`val`} err = ${response.errorMsg}")
            throw ErrorState.NoGameLabConnectionException
        } else {
            val obj = JSONObject(responseString)
            if (!obj.has("successful")) {
                log.d("terminateGame $packageName, response =  ${response.`val`} err = ${response.errorMsg}")
            }
        }
    }

    /**
     * Registration must return valid JSON before any performance query is made. After that, the
     * result is whatever getPerformance returns, including null for spans under a minute or failed
     * fetches.
     */
    override suspend fun fetchStatistics(
        start: Long,
        end: Long,
        sessionId: Int
    ): GameSessionPerformance? = oneTimeRequest {
        Logger.gameLog.d("getPerformance duration ${end - start}")
        val responseRegister =
            gameLabSdkHelper.request("perf_data_register", null)
        if (!JsonMapper.isValidJson(responseRegister.`val` as String?)
        ) {
            Logger.gameLog.d("getPerformance, response =  ${responseRegister.`val`} err = ${responseRegister.errorMsg}")
            throw ErrorState.NoGameLabConnectionException
        } else {
            getPerformance(sessionId, start, end)
        }
    }

    /**
     * Sets enabled_by_user for dfs, resolution, siop_mode and vrr; gfi is left out here, and
     * setGfiEnabled handles it. vrr is forced to false when isVrrSupported says the range request
     * did not return valid JSON.
     */
    override suspend fun changePackageData(
        packageName: String,
        enabled: Boolean
    ) = oneTimeRequest {
        val log = Logger.gameLog
        log.i("changePackageData $packageName, $enabled")
        val packageObj = JSONObject()
        packageObj.put("package_name", packageName)

        val featureList = listOf("dfs", "resolution", "siop_mode", "vrr")
        val featureFlags = JSONObject()
        for (feature in featureList) {
            val obj = JSONObject()
            if (feature == "vrr" && !isVrrSupported()
            ) {
                obj.put("enabled_by_user", false)
            } else {
                obj.put("enabled_by_user", enabled)
            }
            featureFlags.put(feature, obj)
        }
        packageObj.put("feature_flags", featureFlags)

        val response = gameLabSdkHelper
            .request("set_package_data", packageObj.toString())
        val responseString = response.`val` as String?
        if (!JsonMapper.isValidJson(responseString)) {
            log.d("changePackageData $packageName, response =  ${response.`val`} err = ${response.errorMsg}")
            throw ErrorState.NoGameLabConnectionException
        } else {
            val obj = JSONObject(responseString)
            // Unlike setPackageMode and terminateGame, a missing "successful" key here throws a
            // Throwable rather than just being logged.
            if (!obj.has("successful")) {
                throw Throwable("setPackageMode successful false")
            }
        }
    }

    /**
     * Returns the regular games first and the secure-folder games second. Both lists come from one
     * get_game_list reply and are filtered one name at a time.
     */
    override suspend fun loadKeys(): Pair<List<String>, List<String>> = oneTimeRequest {
        val log = Logger.gameLog
        log.d("getGameList")
        val response = gameLabSdkHelper.request("get_game_list", null)
        log.d("getGameList response =  ${response.`val`} err = ${response.errorMsg}")
        if (!JsonMapper.isValidJson(response.`val` as String?)) {
            throw ErrorState.NoGameLabConnectionException
        }
        val obj = JSONObject(response.`val` as String?)
        val n_list = if (obj.has("package_names")) obj.getString(
            "package_names") else null
        val n_sec = if (obj.has("package_names_secure_folder")) obj.getString(
            "package_names_secure_folder") else null
        // The list counts as empty only when both strings are null or empty. If only one is
        // present, the other side simply produces whatever splitToList gives for null.
        if (n_list.isNullOrEmpty() && n_sec.isNullOrEmpty()) {
            throw EmptyGameListException()
        }

        val namesPair = BrightnessMapper.splitToList(n_list).toList() to
            BrightnessMapper.splitToList(n_sec).toList()

        val regular = mutableListOf<String>()
        val secure = mutableListOf<String>()
        log.d("getGameList before validate size ${namesPair.first.size} ${namesPair.second.size}")
        // Regular names survive only if packageUtil reports them installed, while secure names
        // each need a successful validateSecureGame round trip. As a result, the secure list costs
        // one extra request per name.
        namesPair.first.forEach { name ->
            if (packageUtil.isInstalled(name)) {
                regular.add(name)
            }
        }
        namesPair.second.forEach { name ->
            if (validateSecureGame(name)) {
                secure.add(name)
            }
        }
        log.d("getGameList after validate size ${regular.size} ${secure.size}")
        regular to secure
    }

    /**
     * Unlike most methods here, a bad or empty reply does not throw; it yields
     * GameListConstants.emptyIntArray. Callers therefore have to check for an empty array rather
     * than catch an error.
     */
    override suspend fun getSupportedVrrRange(): IntArray = oneTimeRequest{
        val log = Logger.gameLog
        val responseMode =
            gameLabSdkHelper.request("get_system_supported_vrr_range", null)
        val responseString = responseMode.`val` as String?
        if (!JsonMapper.isValidJson(responseString)) {
            log.d("getSupportedVrrRange response =  ${responseMode.`val`} err = ${responseMode.errorMsg}")
            GameListConstants.emptyIntArray
        } else {
            val obj = JSONObject(responseString)
            val values = if (obj.has("supported_vrr_range")) obj.getString(
                "supported_vrr_range") else null
            if (values.isNullOrEmpty()) {
                GameListConstants.emptyIntArray
            } else {
                log.d("getSupportedVrrRange response =  ${responseMode.`val`} err = ${responseMode.errorMsg}")
                BrightnessMapper.parseIntArray(values)
            }
        }
    }

    /**
     * Each feature yields true only when the global flags mark it available and neither level
     * locks it. Both the global and package data are fetched before either reply is validated.
     * getJSONObject throws a JSONException if a requested feature is absent from either
     * feature_flags object.
     */
    override suspend fun checkFeatureSupported(
        packageName: String,
        features: List<String>
    ): List<Pair<String, Boolean>> = oneTimeRequest{
        val log = Logger.gameLog
        log.i("checkFeatureSupported: called with: packageName = [$packageName], feature = [$features]")

        val globalDataResult = gameLabSdkHelper.request("get_global_data", null)

        val reqObj = JSONObject().apply {
            put("package_name", packageName)
        }
        val pkgDataResult = gameLabSdkHelper.request("get_package_data", reqObj.toString())

        if (!JsonMapper.isValidJson(globalDataResult.`val` as String?) ||
            !JsonMapper.isValidJson(pkgDataResult.`val` as String?)
        ) {
            throw ErrorState.NoGameLabConnectionException
        }
        val globalData = JSONObject(globalDataResult.`val` as String?)
        val packageData = JSONObject(pkgDataResult.`val` as String?)
        return@oneTimeRequest features.map { feature ->
            val globalFlag = globalData.getJSONObject("feature_flags").getJSONObject(feature)

            val forcedGlobal = globalFlag.optBoolean("forced", false)
            val availableGlobal = globalFlag.optBoolean("available", false)

            val pkgFlags = packageData.getJSONObject("feature_flags").getJSONObject(feature)
            val inheritedPackage = pkgFlags.optBoolean("inherited", false)
            val forcedPackage = pkgFlags.optBoolean("forced", false)


            log.d("checkFeatureSupported: $feature: forcedGlobal $forcedGlobal forcedPackage $forcedPackage inheritedPackage $inheritedPackage")
            // a feature is locked when the package forces it or inherits a forced global value
            val notForced = if (!inheritedPackage && forcedPackage || inheritedPackage && forcedGlobal) {
                false
            } else {
                true
            }
            val supported = availableGlobal && notForced
            log.d("checkFeatureSupported: $feature: available $availableGlobal supported $notForced")
            feature to supported
        }
    }

    /**
     * A valid perf_data_register reply is required before the sessions are listed. Each session is
     * also passed to getPerformance with its index as the session id, so one call may send many
     * performance requests.
     */
    override suspend fun loadSessions(): List<GameSession> = oneTimeRequest {
        val log = Logger.gameLog
        log.d("getSessions")

        val responseRegister = gameLabSdkHelper.request("perf_data_register", null)
        if (JsonMapper.isValidJson(responseRegister.`val` as String?)) {
            val response = gameLabSdkHelper.request("perf_data_get_available_sessions", null)
            val responseString = response.`val` as String?
            if (!JsonMapper.isValidJson(responseString)) {
                log.d("getSessions, response =  ${response.`val`} err = ${response.errorMsg}")
                throw ErrorState.NoGameLabConnectionException
            }
            val rootObj = JSONObject(responseString)
            if (!rootObj.has("latest_session")) {
                return@oneTimeRequest emptyList()
            } else {
                // latest_session is the highest index, not a count. The loop runs only when that
                // index's own key exists. For example, latest_session 2 with keys "0" and "2"
                // walks indices 0, 1 and 2 and yields two sessions, skipping the missing "1".
                val sessionLength = rootObj.getInt("latest_session")
                log.i("Loaded $sessionLength sessions")
                val sessions: MutableList<GameSession> = mutableListOf()
                if ((sessionLength >= 0) && rootObj.has(sessionLength.toString())
                ) {
                    log.i("JSON $rootObj")
                    for (i in 0..sessionLength) {
                        if (rootObj.has(i.toString())
                        ) {
                            // A malformed session object is logged and dropped, so one bad entry
                            // does not fail the whole list.
                            try {
                                val sessionObj = rootObj.getJSONObject(i.toString())
                                val session = GameSession()
                                session.modeType = GameMode.defaultMode()
                                if (sessionObj.has("package_name")
                                ) {
                                    session.packageName = sessionObj.getString("package_name")
                                }
                                if (sessionObj.has("data_start_ms")
                                ) {
                                    session.sessionStart = sessionObj.getLong("data_start_ms")
                                }
                                if (sessionObj.has("totalTime")) {
                                    session.duration = sessionObj.getLong("totalTime")
                                }
                                session.isAuto = false
                                // The end time is start plus totalTime, so a session under a
                                // minute, or one with no timing keys, gets null performance.
                                session.performance =
                                    getPerformance(
                                        i,
                                        session.sessionStart,
                                        session.sessionStart + session.duration)
                                sessions.add(session)
                            } catch (e: Exception) {
                                log.e(e)
                            }
                        }
                    }
                }
                sessions
            }
        } else {
            log.d("getSessions, responseRegister =  ${responseRegister.`val`} err = ${responseRegister.errorMsg}")
            throw ErrorState.NoGameLabConnectionException
        }
    }

    /**
     * A missing or empty package_names value gives an empty list rather than an error. Only a
     * reply that is not valid JSON throws.
     */
    override suspend fun loadNames(): List<String> = oneTimeRequest{
        val log = Logger.gameLog
        log.d("getRunGameList")
        val response = gameLabSdkHelper
            .request("gameplugins_get_run_game_list", null)
        log.d("getRunGameList response =  ${response.`val`} err = ${response.errorMsg}")
        if (!JsonMapper.isValidJson(response.`val` as String?)) {
            log.d("getRunGameList response =  ${response.`val`} err = ${response.errorMsg}")
            throw ErrorState.NoGameLabConnectionException
        }

        val obj = JSONObject(response.`val` as String?)
        val data = if (obj.has("package_names")) obj
            .getString("package_names") else null
        log.i("runtime games $data")
        if (data.isNullOrEmpty()) listOf()
        else BrightnessMapper.splitToList(data)
    }

    /**
     * The siop mode is capped at 1 before sending, so a setting of 2 is sent as 1; only the log
     * line still marks it as Max Performance. Both the dfs and the resolution modes are always
     * sent at GameListConstants.Level.maxLevel.
     */
    override suspend fun setPackageMode(
        packageName: String,
        setting: ModeEntity,
        gfiEnabled: Boolean
    )  = oneTimeRequest {
        val log = Logger.gameLog
        val curThread = Thread.currentThread().name
        log
            .d("setPackageMode $packageName, ${setting.toString()} thread $curThread")
        val requestJSON = JSONObject().apply {
            put("package_name", packageName)
            put("custom_siop_mode",
                Integer.min(setting.siopMode, 1))
            put("custom_dfs_value", setting.maxFps)
            put("custom_dss_value", setting.textureScale)
            put("custom_dfs_mode", GameListConstants.Level.maxLevel)
            put("custom_resolution_mode", GameListConstants.Level.maxLevel)
            // A maxVrr of -100 leaves custom_vrr_value out of the request entirely, so the service
            // keeps whatever vrr value it already has.
            if (setting.maxVrr != -100) {
                put("custom_vrr_value", setting.maxVrr)
            }
        }

        val jsonFlags = JSONObject()
        // When gfiEnabled is false, an empty feature_flags object is still sent, so the gfi state
        // is not written by this call.
        if (gfiEnabled) {
            val gfi = JSONObject().apply {
                put("enabled_by_user", setting.isGfiEnable)
            }
            jsonFlags.put("gfi", gfi)
        }
        requestJSON.put("feature_flags", jsonFlags)

        val response = gameLabSdkHelper.request("set_package_data", requestJSON.toString())
        val responseString = response.`val` as String?
        log.d("GOS apply: ${if (setting.siopMode == 2) "[Max Performance]" else ""} [%s]",
            requestJSON)
        log.d("GOS result: [%s]", responseString)
        if (!JsonMapper.isValidJson(responseString)) {
            log.d("setPackageMode $packageName, response =  ${response.`val`} err = ${response.errorMsg}")
            throw ErrorState.NoGameLabConnectionException
        } else {
            val obj = JSONObject(responseString)
            // A reply without "successful" is only logged here and does not throw, unlike
            // changePackageData and setGfiEnabled.
            if (!obj.has("successful")) {
                log.d("setPackageMode $packageName, response =  ${response.`val`} err = ${response.errorMsg}")
            }
        }
    }

    /**
     * Reads one package's data and builds a PackageEntity carrying the custom mode ordinal. Its
     * enabled flag is true only when every checked feature has enabled_by_user true. For example,
     * dfs true with siop_mode false gives false.
     */
    override suspend fun fetchSummary(packageName: String): PackageEntity = oneTimeRequest {
        val log = Logger.gameLog
        log.i("checkPackageData $packageName")
        val jsonObject = JSONObject().apply {
            put("package_name", packageName)
        }
        val response = gameLabSdkHelper.request("get_package_data", jsonObject.toString())
        val responseString = response.`val` as String?
        if (!JsonMapper.isValidJson(responseString)) {
            log.d("checkPackageData $packageName, response =  ${response.`val`} err = ${response.errorMsg}")
            throw ErrorState.NoGameLabConnectionException
        } else {
            val featuresList = mutableListOf("dfs", "resolution", "siop_mode", "vrr")
            val response = JSONObject(responseString)
            // if not vrr supported, remove VRR feature check
            if (!isVrrSupported()){
                featuresList.remove("vrr")
            }
            val jsonFlags = response.getJSONObject("feature_flags")

            // Throws ErrorState.FeatureListNotReady when any checked key is absent, which is a
            // separate signal from a lost connection. vrr is excluded from this check when it is
            // unsupported.
            if (!JsonMapper.hasAllKeys(jsonFlags, featuresList)){
                log.w("Feature list not ready")
                throw ErrorState.FeatureListNotReady
            }

            val enabledFlags = featuresList.all { feature ->
                jsonFlags.getJSONObject(feature).getBoolean("enabled_by_user")
            }

            // The gfi object itself must be present, because getJSONObject throws otherwise. Its
            // two booleans default to false when missing.
            val gfiEnabled = jsonFlags.getJSONObject("gfi").optBoolean("enabled_by_user")
            val gfiEnabledByServer = jsonFlags.getJSONObject("gfi").optBoolean("enabled_by_server")
            // GameLab's values for the game are its custom mode (LocalDataSource.insertNewGame's custom row).
            val entity = PackageEntity(
                GameMode.getCustomMode().ordinal,
                enabledFlags,
                gfiEnabled,
                gfiEnabledByServer
            )
            // A server-side enable wins over a user-side disable. For example, enabled_by_user
            // false with enabled_by_server true gives isGfiEnable true, while any other
            // combination keeps the user value.
            entity.isGfiEnable = if (!gfiEnabled && gfiEnabledByServer) {
                true
            } else {
                // use GOS's state
                gfiEnabled
            }
            parseModeEntity(entity, response, packageName)
            log.d("checkPackageData: $packageName entity = $entity")

            entity
        }
    }


    /**
     * The Triple is ordered as write-settings permission, auto-brightness on, then the brightness
     * level read from the helper's brightness status.
     */
    override suspend fun getBrightnessStatus(): Triple<Boolean, Boolean, Int> = oneTimeRequest{
        val log = Logger.gameLog
        log.d("getBrightnessStatus")
        val status = gameLabSdkHelper.brightness

        val pair = Triple(
            gameLabSdkHelper.hasPermissionWriteSettings(),
            status.isAutoBrightnessEnabled,
            status.brightness)
        log.d("getBrightnessStatus pair $pair")
        pair
    }

    /**
     * Sends only the gfi flag for the package, leaving the other feature flags out of the request.
     * A reply that lacks "successful" throws, which is the same rule changePackageData uses.
     */
    override suspend fun setGfiEnabled(packageName: String, enabled: Boolean) = oneTimeRequest {
        val log = Logger.gameLog
        log.d("forceChangeGfiByServer $packageName, serverValue $enabled")
        val jsonBody = JSONObject().apply {
            put("package_name", packageName)
        }

        val jsonFlags = JSONObject().apply {
            val gfi = JSONObject().apply {
                put("enabled_by_user", enabled)
            }
            put("gfi", gfi)
        }
        jsonBody.put("feature_flags", jsonFlags)

        val actualResponse = gameLabSdkHelper
            .request("set_package_data", jsonBody.toString())
        val responseString = actualResponse.`val` as String?
        if (!JsonMapper.isValidJson(responseString)) {
            log.d("changePackageData $packageName, response =  ${actualResponse.`val`} err = ${actualResponse.errorMsg}")
            throw ErrorState.NoGameLabConnectionException
        } else {
            val obj = JSONObject(responseString)
            if (!obj.has("successful")) {
                log.d("changePackageData $packageName, response =  ${actualResponse.`val`} err = ${actualResponse.errorMsg}")
                throw Throwable("setPackageMode successful false")
            }
        }
    }
}
