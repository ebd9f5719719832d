/*
 * Converts between stored rows (ModeDaoEntity, GameDaoEntity, GameSession) and the entity and
 * domain models, and parses comma-separated text into int or string arrays. Modes cross every
 * boundary as GameMode ordinals: the functions that build domain models index GameMode.values()
 * with the stored int, and the functions that build storage rows write modeType.ordinal back. The
 * enum's order must therefore stay fixed for stored data to keep its meaning. Session performance
 * goes out as JSON through JsonMapper.toJson and comes back through JsonMapper.parseMetrics.
 */
package entity

import android.text.TextUtils
import app.ui.util.JsonMapper
import dao.ModeDaoEntity
import dao.GameDaoEntity
import dao.GameSession
import domain.model.ExtendedModeConfig
import domain.model.GameMode
import domain.model.GameModel
import domain.model.ModeConfig
import domain.model.SecureGameModel
import app.logging.Logger

object BrightnessMapper {
	/**
	 * Strips all whitespace, splits on commas and parses each part; null or empty input gives an
	 * empty array. For example, "1, 2,3" gives [1, 2, 3], and "1,x,3" gives [1, 0, 0].
	 */
	fun parseIntArray(str: String?): IntArray {
		var result = IntArray(0)
		if (str.isNullOrEmpty()) return result
		try {
			val parts = str.replace("\\s+".toRegex(), "")
					.split(",")
					.toTypedArray()
			result = IntArray(parts.size)
			for (i in parts.indices) {
				result[i] = parts[i].toInt()
			}
		} catch (e: Exception) {
			// Entries from a malformed one onwards stay 0
		}
		return result
	}
	
	fun splitToList(string: String?): MutableList<String> {
		return splitToArray(string).toMutableList()
	}
	
	/**
	 * Null or empty input gives an empty array. Whitespace is removed and trailing empty parts are
	 * dropped, so "a, b,," gives ["a", "b"], while an inner gap such as "a,,b" keeps its empty
	 * string.
	 */
	fun splitToArray(string: String?): Array<String> {
		if (TextUtils.isEmpty(string)) return arrayOf()
		return string?.replace("\\s+".toRegex(), "")?.split(",")?.dropLastWhile { it.isEmpty() }?.toTypedArray() ?: arrayOf()
	}
	
	/**
	 * A stored mode outside the range of GameMode.values() throws ArrayIndexOutOfBoundsException
	 * here, and the same holds for every other values() lookup below.
	 */
	fun toGameModel(entity: GameInfoEntity): GameModel {
		return GameModel(
				entity.packageName,
				GameMode.values()[entity.mode],
				GameMode.values()[entity.recommendedMode],
				entity.isAuto
		).apply {
			title = entity.title
			duration = entity.installTime
			isSecure = entity.isSecure
			icon = entity.icon
		}
	}
	
	fun toModeConfig(entity: ModeDaoEntity): ModeConfig {
		return ModeConfig(
				GameMode.values()[entity.modeId]
		).apply {
			textureScale = entity.textureScale
			maxFps = entity.maxFps
			maxVrr = entity.maxVrr
			brightness = entity.brightness
			siopMode = entity.siopMode
			isGfiEnabled = entity.gfiEnable
		}
	}
	
	fun toGameSession(entity: GameSession): domain.model.GameSession {
		return domain.model.GameSession().apply {
			modeType = GameMode.values()[entity.modeId]
			sessionStart = entity.sessionStart
			duration = entity.duration
			isAuto = entity.isAuto
			packageName = entity.packageName
			// A performance string that fails to parse is logged and leaves performance null
			// instead of failing the whole session.
			performance = try {
				JsonMapper.parseMetrics(entity.performance)
			} catch (e: Exception) {
				Logger.e(e, "Unable to parse performance [" + entity.performance + "]")
				null
			}
		}
	}
	
	fun toExtendedModeConfig(entity: PackageEntity): ExtendedModeConfig {
		return ExtendedModeConfig(
				GameMode.values()[entity.mode],
				entity.isEnabledByUser,
				entity.isGfiUserValue,
				entity.isGfiServerValue
		).apply {
			textureScale = entity.textureScale
			maxFps = entity.maxFps
			maxVrr = entity.maxVrr
			brightness = entity.brightness
			siopMode = entity.siopMode
			isGfiEnabled = entity.isGfiEnable
		}
	}
	
	fun toSecureGameModel(entity: SecureGameInfoEntity): SecureGameModel {
		// A missing data array becomes an empty one, and the entity's installTime is carried over
		// as sessionTime.
		return SecureGameModel(entity.packageName, entity.title, entity.data ?: ByteArray(0)).apply {
			sessionTime = entity.installTime
		}
	}
	
	fun toBrightnessInfo(pkgName: String, model: ModeConfig): ModeDaoEntity {
		return ModeDaoEntity(
				pkgName,
				model.modeType.ordinal,
				model.textureScale,
				model.maxFps,
				model.maxVrr,
				model.brightness,
				model.siopMode,
				model.isGfiEnabled
		)
	}
	
	fun toSessionInfo(model: domain.model.GameSession): GameSession {
		return GameSession(
				model.packageName,
				model.sessionStart,
				model.duration,
				model.modeType.ordinal,
				model.isAuto,
				JsonMapper.toJson(model.performance),
				model.sessionActive
		)
	}
	
	/**
	 * GameDaoEntity has no title or install time; LocalDataSource fills them for regular games.
	 */
	fun toGameInfo(entity: GameDaoEntity): GameInfoEntity {
		return GameInfoEntity(
				entity.packageName,
				entity.currentMode,
				entity.recommendedMode,
				entity.isAuto,
				entity.isSecure
		)
	}
	
	fun toBrightnessSetting(model: ModeConfig): ModeEntity {
		return ModeEntity(model.modeType.ordinal).apply {
			textureScale = model.textureScale
			maxFps = model.maxFps
			maxVrr = model.maxVrr
			brightness = model.brightness
			siopMode = model.siopMode
			isGfiEnable = model.isGfiEnabled
		}
	}
}
