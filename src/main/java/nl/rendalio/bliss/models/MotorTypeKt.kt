/*
 * Extension members that classify a MotorType by range, brand and generation, and map product and
 * model ids to a BlindType. Each one is a plain when over the enum, so its result depends only on
 * the receiver and arguments. The JvmName annotation fixes the Java-facing class name for these
 * top-level members.
 */
@file:JvmName("MotorTypeKt")

package nl.rendalio.bliss.models

/**
 * Works on a nullable receiver: only HD0100 yields 100, while null and every other type yield
 * 1000.
 */
val MotorType?.range: Int
    get() {
        return when(this){
            MotorType.HD0100 -> 100
            else -> 1000
        }
    }

/**
 * The when has no else branch, so a newly added MotorType constant will not compile until it is
 * placed here.
 */
val MotorType.brand: MotorTypeBrand
    get() = when (this) {
        MotorType.HD0100,
        MotorType.HD0101,
        MotorType.HD0200,
        MotorType.HD0300,
        MotorType.HD0400,
        MotorType.HD0401,
        MotorType.HD0500,
        MotorType.HD0501,
        MotorType.HD0800,
        MotorType.HD1000,
        MotorType.HD1200,
        MotorType.HD1300,
        MotorType.HD3700,
        MotorType.HD3800,
        MotorType.HD3900 -> MotorTypeBrand.BLISS

        MotorType.TS2600,
        MotorType.TS2900,
        MotorType.TS3000,
        MotorType.TS5000,
        MotorType.TS5100 -> MotorTypeBrand.TUISS

        MotorType.UNKNOWN -> MotorTypeBrand.UNKNOWN
    }

val MotorType.generation: MotorTypeGeneration
    get() = when (this) {
        MotorType.HD0100,
        MotorType.HD0101,
        MotorType.HD0200,
        MotorType.HD0300,
        MotorType.HD0800,
        MotorType.HD1200,
        MotorType.TS2600,
        MotorType.TS2900,
        MotorType.TS3000 -> MotorTypeGeneration.FIRST

        MotorType.HD0400,
        MotorType.HD0401,
        MotorType.HD0500,
        MotorType.HD0501,
        MotorType.HD1000,
        MotorType.HD1300,
        MotorType.HD3700,
        MotorType.HD3800,
        MotorType.HD3900,
        MotorType.TS5000,
        MotorType.TS5100 -> MotorTypeGeneration.SECOND

        // UNKNOWN is grouped with the first-generation models rather than given its own value.
        MotorType.UNKNOWN -> MotorTypeGeneration.FIRST
    }

/**
 * Returns null when the motor has no configured blind type or when productId falls outside its
 * mapping; modelId is only consulted for HD1300.
 */
fun MotorType.getConfiguredBlindType(productId : Int, modelId : Int): BlindType? {
    return when (this){
        MotorType.UNKNOWN -> null
        MotorType.HD0100 -> null
        MotorType.HD0101 -> null
        MotorType.HD0200 -> null
        MotorType.HD0300 -> null
        // The HD0400 and HD0500 pairs map productId 1 to 3 in the same way.
        MotorType.HD0400,
        MotorType.HD0401,
        -> when (productId){
            1 -> BlindType.Roller
            2 -> BlindType.DoubleRoller
            3 -> BlindType.ShangriLa
            else -> null
        }
        MotorType.HD0500,
        MotorType.HD0501,
        -> when (productId){
            1 -> BlindType.Roller
            2 -> BlindType.DoubleRoller
            3 -> BlindType.ShangriLa
            else -> null
        }
        MotorType.HD0800 -> null
        MotorType.HD1000 -> BlindType.Roller
        MotorType.HD1200 -> null
        MotorType.HD1300 -> when(productId) {
            // modelId 1 means top-down and any other value means bottom-up, e.g. HD1300 with
            // productId 2 and modelId 3 gives DuetteBottomUp.
            1 -> if (modelId == 1)BlindType.PlisseTopDown else BlindType.PlisseBottomUp
            2 -> if (modelId == 1)BlindType.DuetteTopDown else BlindType.DuetteBottomUp
            3 -> BlindType.Venetian
            4 -> BlindType.Roman
            else -> null
        }
        MotorType.HD3700 -> when (productId){
            1 -> BlindType.Roller
            // Four productIds share one result: productId 3 gives Venetian just as 5 does.
            2,3,4,5 -> BlindType.Venetian
            else -> null
        }
        MotorType.HD3800 -> when (productId){
            1 -> BlindType.PlisseTopDown
            2 -> BlindType.DuetteTopDown
            3 -> BlindType.PlisseTDBU
            4 -> BlindType.DuetteTDBU
            5 -> BlindType.DuettePlisseTDBU
            6 -> BlindType.PlisseDuetteTDBU
            else -> null
        }
        MotorType.HD3900 -> when (productId){
            // Both productIds resolve to the same vertical type.
            1 -> BlindType.VerticalVenetian
            2 -> BlindType.VerticalVenetian
            else -> null
        }
        MotorType.TS2600 -> null
        MotorType.TS2900 -> null
        MotorType.TS3000 -> null
        // These are the only TUISS models mapped to blind types; productId 3 or higher returns
        // null.
        MotorType.TS5000,
        MotorType.TS5100,
        -> when (productId){
            1 -> BlindType.Roller
            2 -> BlindType.DoubleRoller
            else -> null
        }
    }
}
