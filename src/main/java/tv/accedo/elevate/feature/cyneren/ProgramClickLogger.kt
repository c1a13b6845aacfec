/*
 * Logs each selected program under the EPG tag, then forwards it to the selection callback.
 */
package tv.accedo.elevate.feature.cyneren

import logging.log
import tv.accedo.elevate.domain.model.Program

class ProgramClickLogger(
    private val onProgramSelected: (Program) -> Unit
) : (Program) -> Unit {
    override fun invoke(program: Program) {
        log("EPG", program)
        onProgramSelected(program)
    }
}
