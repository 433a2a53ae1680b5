// Stand-in for the unserved github.com.vikramezhil.dks speech library: the listener of Dks, with the callbacks HomeActivity implements.
package github.com.vikramezhil.dks.speech

interface DksListener {
    fun onDksLanguagesAvailable(defaultLanguage: String?, supportedLanguages: ArrayList<String>?)
    fun onDksLiveSpeechFrequency(frequency: Float)
    fun onDksLiveSpeechResult(liveSpeechResult: String)
    fun onDksSpeechError(errMsg: String)
    fun onDksFinalSpeechResult(speechResult: String)
}
