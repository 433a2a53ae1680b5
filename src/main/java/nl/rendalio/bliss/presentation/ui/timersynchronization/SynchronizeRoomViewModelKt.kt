package nl.rendalio.bliss.presentation.ui.timersynchronization
