package nl.rendalio.bliss.presentation.ui.widgets
