package app.ui.dialog

class EmptyDialogStubE2
