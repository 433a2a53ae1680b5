package nl.rendalio.bliss.presentation.ui.setup.gen2
