package nl.rendalio.bliss.presentation.ui.control
