/*
 * Handles each receiver reply to a setup write by sending the next command for the current
 * mSetMode, or by finishing or failing the sequence. The command name and mSetMode pick a step,
 * and a result of 0 means the receiver accepted it. An accepted middle step builds the next buffer
 * with mCommand and passes it to sendCommand, so the chain moves one reply at a time. An accepted
 * last step copies the applied settings into the command structure and posts Read_Mainframe_TAG to
 * mHandler. A refused step clears isSuccess and falls through to one failure message at the end,
 * while SetRegistDev replies are reported on their own with RegistDev_TAG.
 */
package com.torbetra.bluetooth;

import com.torbetra.command.CommandStructure;
import com.torbetra.command.WriteCommandCallback;
import com.torbetra.model.SetMode;
import com.torbetra.util.L;

/**
 * Advances the work mode setup sequence of a {@link GeneralBluetooth} as each command is answered.
 */
class WriteResultHandler implements WriteCommandCallback {
	/**
	 * The connection whose mode, parameters and handler this class reads, and whose isSuccess,
	 * registDevResult and command structure it writes.
	 */
	final GeneralBluetooth bluetooth;

	WriteResultHandler(GeneralBluetooth bluetooth) {
		this.bluetooth = bluetooth;
	}

	@Override
	public void onWriteResults(String command, int result) {
		// Once mIsSetTimeout is set, late replies are dropped, so a reply after the timeout
		// neither sends the next command nor posts a success or failure message.
		if (bluetooth.mIsSetTimeout) {
			return;
		}
		// Holds the next command to send; it stays null on the last and failure paths, where
		// nothing is sent.
		byte[] buffer = null;

		// Each mode's chain is driven on from the reply to setMainframe; its branch below picks
		// the next command, or for RoverOutLink finishes at once.
		if (command.equals("setMainframe")) {
			if (bluetooth.mSetMode == SetMode.BaseUHF) {
				if (result == 0) {
					// BaseUHF continues with setLocation, filled from the base coordinates,
					// antenna height and reference type in mParamSetting; that reply is handled
					// under setLocation.
					buffer = bluetooth.mCommand.setLocation(bluetooth.mParamSetting.getBaseB(),
							bluetooth.mParamSetting.getBaseL(), bluetooth.mParamSetting.getBaseH(),
							bluetooth.mParamSetting.getBaseAntH(), bluetooth.mParamSetting.getRefType());
					bluetooth.sendCommand(buffer);
					return;
				} else {
					// A refused step only records failure here; when mHandler exists, control
					// leaves the if chain and reaches the failure message at the end. Every other
					// failure branch in this method follows the same pattern.
					bluetooth.isSuccess = false;
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.BaseNtrip) {
				if (result == 0) {
					// BaseNtrip sets the caster before the location: IP and port come from
					// mParamSetting, and the getSn value of the command structure fills two
					// argument positions; the setCaster reply then sends setLocation.
					buffer = bluetooth.mCommand.setCaster(bluetooth.mParamSetting.getIP(),
							bluetooth.mParamSetting.getPort(), bluetooth.mCommand.getCommandStructure().getSn(),
							"YOUR_CASTER_PASSWORD", bluetooth.mCommand.getCommandStructure().getSn(),
							bluetooth.serverType);
					bluetooth.sendCommand(buffer);
					return;
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.BaseOutLink) {
				if (result == 0) {
					// BaseOutLink follows the same setMainframe, setLocation path as BaseUHF and
					// records the same fields when it finishes.
					buffer = bluetooth.mCommand.setLocation(bluetooth.mParamSetting.getBaseB(),
							bluetooth.mParamSetting.getBaseL(), bluetooth.mParamSetting.getBaseH(),
							bluetooth.mParamSetting.getBaseAntH(), bluetooth.mParamSetting.getRefType());
					bluetooth.sendCommand(buffer);
					return;
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.RoverUHF) {
				if (result == 0) {
					// RoverUHF first sends mBaseID as the station number; that reply sends
					// setLocation, whose reply ends the chain.
					buffer = bluetooth.mCommand.setStationNumber(bluetooth.mBaseID);
					bluetooth.sendCommand(buffer);
					return;
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.RoverOutLink) {
				if (result == 0) {
					// RoverOutLink sends no caster or station command: setRoverFix runs right
					// after setMainframe, and only a true result records work mode and data link
					// and posts Read_Mainframe_TAG; false is treated like a refused reply.
					boolean success = bluetooth.setRoverFix();
					if (success) {
						bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
						bluetooth.getCommandStructure().setDataLinkMode(bluetooth.mDataLink);
						if (bluetooth.mHandler == null) {
							return;
						}
						bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.Read_Mainframe_TAG);
						return;
					} else {
						bluetooth.isSuccess = false;
						if (bluetooth.mHandler == null) {
							return;
						}
					}
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.RoverQx) {
				if (result == 0) {
					// RoverQx builds the caster command from the IP, port, user, password and node
					// already held in mCommand's command structure rather than from mParamSetting,
					// so its setCaster step later records only work mode, data link and server
					// type.
					buffer = bluetooth.mCommand.setCaster(bluetooth.mCommand.getCommandStructure().getIP(),
							bluetooth.mCommand.getCommandStructure().getPort(),
							bluetooth.mCommand.getCommandStructure().getUser(),
							bluetooth.mCommand.getCommandStructure().getPwd(),
							bluetooth.mCommand.getCommandStructure().getNode(), bluetooth.serverType);
					bluetooth.sendCommand(buffer);
					return;
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.RoverCORS) {
				if (result == 0) {
					// RoverCORS uses the caster fields of mParamSetting; after the setCaster reply
					// they are copied into the command structure.
					buffer = bluetooth.mCommand.setCaster(bluetooth.mParamSetting.getIP(),
							bluetooth.mParamSetting.getPort(), bluetooth.mParamSetting.getUser(),
							bluetooth.mParamSetting.getPwd(), bluetooth.mParamSetting.getNode(), bluetooth.serverType);
					bluetooth.sendCommand(buffer);
					return;
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.RoverZHD) {
				if (result == 0) {
					// groupType chooses which values come from this object's fields: 1 takes
					// bluetooth.baseSn with the stored work group and city number, any other value
					// takes the stored base SN with bluetooth.workGroup and bluetooth.cityNumber.
					// In both cases IP and port come from mParamSetting and user, password and
					// node from the command structure.
					if (bluetooth.groupType == 1) {
						buffer = bluetooth.mCommand.setCaster(bluetooth.mParamSetting.getIP(),
								bluetooth.mParamSetting.getPort(), bluetooth.mCommand.getCommandStructure().getUser(),
								bluetooth.mCommand.getCommandStructure().getPwd(),
								bluetooth.mCommand.getCommandStructure().getNode(), bluetooth.serverType,
								bluetooth.groupType, bluetooth.baseSn,
								bluetooth.mCommand.getCommandStructure().getWorkGroup(),
								bluetooth.mCommand.getCommandStructure().getCityNumber());
					} else {
						buffer = bluetooth.mCommand.setCaster(bluetooth.mParamSetting.getIP(),
								bluetooth.mParamSetting.getPort(), bluetooth.mCommand.getCommandStructure().getUser(),
								bluetooth.mCommand.getCommandStructure().getPwd(),
								bluetooth.mCommand.getCommandStructure().getNode(), bluetooth.serverType,
								bluetooth.groupType, bluetooth.mCommand.getCommandStructure().getBaseSN(),
								bluetooth.workGroup, bluetooth.cityNumber);
					}

					bluetooth.sendCommand(buffer);
					return;
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.RoverHpcQx) {
				// The Hpc modes send the same caster commands as RoverQx, RoverCORS and RoverZHD,
				// but their failures also stop mHpcDiffHelp, and their setCaster replies call
				// setRover instead of setRoverFix.
				if (result == 0) {
					buffer = bluetooth.mCommand.setCaster(bluetooth.mCommand.getCommandStructure().getIP(),
							bluetooth.mCommand.getCommandStructure().getPort(),
							bluetooth.mCommand.getCommandStructure().getUser(),
							bluetooth.mCommand.getCommandStructure().getPwd(),
							bluetooth.mCommand.getCommandStructure().getNode(), bluetooth.serverType);
					bluetooth.sendCommand(buffer);
					return;
				} else {
					bluetooth.isSuccess = false;
					// mHpcDiffHelp is stopped before the mHandler check, so it stops even when no
					// failure message can be posted.
					if (bluetooth.mHpcDiffHelp != null) {
						bluetooth.mHpcDiffHelp.stop();
					}
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.RoverHpcCORS) {
				if (result == 0) {
					buffer = bluetooth.mCommand.setCaster(bluetooth.mParamSetting.getIP(),
							bluetooth.mParamSetting.getPort(), bluetooth.mParamSetting.getUser(),
							bluetooth.mParamSetting.getPwd(), bluetooth.mParamSetting.getNode(), bluetooth.serverType);
					bluetooth.sendCommand(buffer);
					return;
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHpcDiffHelp != null) {
						bluetooth.mHpcDiffHelp.stop();
					}
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.RoverHpcZHD) {
				if (result == 0) {
					if (bluetooth.groupType == 1) {
						buffer = bluetooth.mCommand.setCaster(bluetooth.mParamSetting.getIP(),
								bluetooth.mParamSetting.getPort(), bluetooth.mCommand.getCommandStructure().getUser(),
								bluetooth.mCommand.getCommandStructure().getPwd(),
								bluetooth.mCommand.getCommandStructure().getNode(), bluetooth.serverType,
								bluetooth.groupType, bluetooth.baseSn,
								bluetooth.mCommand.getCommandStructure().getWorkGroup(),
								bluetooth.mCommand.getCommandStructure().getCityNumber());
					} else {
						buffer = bluetooth.mCommand.setCaster(bluetooth.mParamSetting.getIP(),
								bluetooth.mParamSetting.getPort(), bluetooth.mCommand.getCommandStructure().getUser(),
								bluetooth.mCommand.getCommandStructure().getPwd(),
								bluetooth.mCommand.getCommandStructure().getNode(), bluetooth.serverType,
								bluetooth.groupType, bluetooth.mCommand.getCommandStructure().getBaseSN(),
								bluetooth.workGroup, bluetooth.cityNumber);
					}
					bluetooth.sendCommand(buffer);
					return;
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHpcDiffHelp != null) {
						bluetooth.mHpcDiffHelp.stop();
					}
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else {
				// A setMainframe reply in a mode not listed here is ignored without any message.
				return;
			}
		} else if (command.equals("setLocation")) {
			// setLocation is the last command for the three base modes; on success the applied
			// base coordinates and antenna height are copied into the command structure before
			// Read_Mainframe_TAG is posted.
			if (bluetooth.mSetMode == SetMode.BaseUHF) {
				if (result == 0) {
					bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
					bluetooth.getCommandStructure().setDataLinkMode(bluetooth.mDataLink);
					bluetooth.getCommandStructure().setBaseB(bluetooth.mParamSetting.getBaseB());
					bluetooth.getCommandStructure().setBaseL(bluetooth.mParamSetting.getBaseL());
					bluetooth.getCommandStructure().setBaseH(bluetooth.mParamSetting.getBaseH());
					bluetooth.getCommandStructure().setBaseAntH(bluetooth.mParamSetting.getBaseAntH());

					// With no mHandler the settings are still recorded, but no completion message
					// is sent.
					if (bluetooth.mHandler == null) {
						return;
					}
					bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.Read_Mainframe_TAG);
					return;
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.BaseNtrip) {
				if (result == 0) {
					bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
					bluetooth.getCommandStructure().setDataLinkMode(bluetooth.mDataLink);
					// BaseNtrip also records the server type and the caster IP and port, which the
					// other base modes do not record.
					bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);
					bluetooth.getCommandStructure().setBaseB(bluetooth.mParamSetting.getBaseB());
					bluetooth.getCommandStructure().setBaseL(bluetooth.mParamSetting.getBaseL());
					bluetooth.getCommandStructure().setBaseH(bluetooth.mParamSetting.getBaseH());
					bluetooth.getCommandStructure().setBaseAntH(bluetooth.mParamSetting.getBaseAntH());
					bluetooth.getCommandStructure().setIP(bluetooth.mParamSetting.getIP());
					bluetooth.getCommandStructure().setPort(bluetooth.mParamSetting.getPort());
					if (bluetooth.mHandler == null) {
						return;
					}
					bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.Read_Mainframe_TAG);
					return;
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.BaseOutLink) {
				if (result == 0) {
					bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
					bluetooth.getCommandStructure().setDataLinkMode(bluetooth.mDataLink);
					bluetooth.getCommandStructure().setBaseB(bluetooth.mParamSetting.getBaseB());
					bluetooth.getCommandStructure().setBaseL(bluetooth.mParamSetting.getBaseL());
					bluetooth.getCommandStructure().setBaseH(bluetooth.mParamSetting.getBaseH());
					bluetooth.getCommandStructure().setBaseAntH(bluetooth.mParamSetting.getBaseAntH());
					if (bluetooth.mHandler == null) {
						return;
					}
					bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.Read_Mainframe_TAG);
					return;
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.RoverUHF) {
				if (result == 0) {
					// For RoverUHF, setLocation is followed by a direct setRoverFix call; mBaseID
					// is recorded as the UHF base ID only when it returns true.
					boolean success = bluetooth.setRoverFix();
					if (success) {
						bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
						bluetooth.getCommandStructure().setDataLinkMode(bluetooth.mDataLink);
						bluetooth.getCommandStructure().setUhfBaseID(bluetooth.mBaseID);

						if (bluetooth.mHandler == null) {
							return;
						}
						bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.Read_Mainframe_TAG);
						return;
					} else {
						bluetooth.isSuccess = false;
						if (bluetooth.mHandler == null) {
							return;
						}
					}
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else {
				return;
			}
		} else if (command.equals("setCaster")) {
			// In BaseNtrip, setCaster is the middle step, so its reply sends setLocation with the
			// base values of mParamSetting; the rover modes finish at setCaster instead.
			if (bluetooth.mSetMode == SetMode.BaseNtrip) {
				if (result == 0) {
					buffer = bluetooth.mCommand.setLocation(bluetooth.mParamSetting.getBaseB(),
							bluetooth.mParamSetting.getBaseL(), bluetooth.mParamSetting.getBaseH(),
							bluetooth.mParamSetting.getBaseAntH(), bluetooth.mParamSetting.getRefType());
					bluetooth.sendCommand(buffer);
					return;
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.RoverQx) {
				if (result == 0) {
					// The rover caster modes end here: setRoverFix must return true before the
					// settings are recorded, and false counts as failure just like a nonzero
					// result.
					boolean success = bluetooth.setRoverFix();
					if (success) {
						bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
						bluetooth.getCommandStructure().setDataLinkMode(bluetooth.mDataLink);
						bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);
						if (bluetooth.mHandler == null) {
							return;
						}
						bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.Read_Mainframe_TAG);
						return;
					} else {
						bluetooth.isSuccess = false;
						if (bluetooth.mHandler == null) {
							return;
						}
					}
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.RoverCORS) {
				if (result == 0) {
					boolean success = bluetooth.setRoverFix();
					if (success) {
						bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
						bluetooth.getCommandStructure().setDataLinkMode(bluetooth.mDataLink);
						bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);
						bluetooth.getCommandStructure().setIP(bluetooth.mParamSetting.getIP());
						bluetooth.getCommandStructure().setPort(bluetooth.mParamSetting.getPort());
						bluetooth.getCommandStructure().setUser(bluetooth.mParamSetting.getUser());
						bluetooth.getCommandStructure().setPwd(bluetooth.mParamSetting.getPwd());
						bluetooth.getCommandStructure().setNode(bluetooth.mParamSetting.getNode());
						if (bluetooth.mHandler == null) {
							return;
						}
						bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.Read_Mainframe_TAG);
						return;
					} else {
						bluetooth.isSuccess = false;
						if (bluetooth.mHandler == null) {
							return;
						}
					}
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.RoverZHD) {
				if (result == 0) {
					boolean success = bluetooth.setRoverFix();
					if (success) {
						bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
						bluetooth.getCommandStructure().setDataLinkMode(bluetooth.mDataLink);
						bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);
						bluetooth.getCommandStructure().setIP(bluetooth.mParamSetting.getIP());
						bluetooth.getCommandStructure().setPort(bluetooth.mParamSetting.getPort());
						// The same groupType rule used when building the caster command decides
						// what is recorded, so only the values that came from this object's fields
						// are stored: baseSn for 1, otherwise workGroup and cityNumber.
						bluetooth.getCommandStructure().setGroupType(bluetooth.groupType);
						if (bluetooth.groupType == 1) {
							bluetooth.getCommandStructure().setBaseSN(bluetooth.baseSn);
						} else {
							bluetooth.getCommandStructure().setWorkGroup(bluetooth.workGroup);
							bluetooth.getCommandStructure().setCityNumber(bluetooth.cityNumber);
						}
						if (bluetooth.mHandler == null) {
							return;
						}
						bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.Read_Mainframe_TAG);
						return;
					} else {
						bluetooth.isSuccess = false;
						if (bluetooth.mHandler == null) {
							return;
						}
					}
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.RoverHpcQx) {
				if (result == 0) {
					// Hpc modes call setRover here rather than setRoverFix; a false result also
					// stops mHpcDiffHelp.
					boolean success = bluetooth.setRover();
					if (success) {
						bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
						bluetooth.getCommandStructure().setDataLinkMode(bluetooth.mDataLink);
						bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);
						if (bluetooth.mHandler == null) {
							return;
						}
						bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.Read_Mainframe_TAG);
						return;
					} else {
						bluetooth.isSuccess = false;
						if (bluetooth.mHpcDiffHelp != null) {
							bluetooth.mHpcDiffHelp.stop();
						}
						if (bluetooth.mHandler == null) {
							return;
						}
					}
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHpcDiffHelp != null) {
						bluetooth.mHpcDiffHelp.stop();
					}
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.RoverHpcCORS) {
				if (result == 0) {
					boolean success = bluetooth.setRover();
					if (success) {
						bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
						bluetooth.getCommandStructure().setDataLinkMode(bluetooth.mDataLink);
						bluetooth.getCommandStructure().setIP(bluetooth.mParamSetting.getIP());
						bluetooth.getCommandStructure().setPort(bluetooth.mParamSetting.getPort());
						bluetooth.getCommandStructure().setUser(bluetooth.mParamSetting.getUser());
						bluetooth.getCommandStructure().setPwd(bluetooth.mParamSetting.getPwd());
						bluetooth.getCommandStructure().setNode(bluetooth.mParamSetting.getNode());
						bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);

						if (bluetooth.mHandler == null) {
							return;
						}
						bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.Read_Mainframe_TAG);
						return;
					} else {
						bluetooth.isSuccess = false;
						if (bluetooth.mHpcDiffHelp != null) {
							bluetooth.mHpcDiffHelp.stop();
						}
						if (bluetooth.mHandler == null) {
							return;
						}
					}
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHpcDiffHelp != null) {
						bluetooth.mHpcDiffHelp.stop();
					}
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else if (bluetooth.mSetMode == SetMode.RoverHpcZHD) {
				if (result == 0) {
					boolean success = bluetooth.setRover();
					if (success) {
						bluetooth.getCommandStructure().setWorkMode(bluetooth.mWorkMode);
						bluetooth.getCommandStructure().setDataLinkMode(bluetooth.mDataLink);
						bluetooth.getCommandStructure().setGprsServerType(bluetooth.serverType);
						bluetooth.getCommandStructure().setIP(bluetooth.mParamSetting.getIP());
						bluetooth.getCommandStructure().setPort(bluetooth.mParamSetting.getPort());
						bluetooth.getCommandStructure().setGroupType(bluetooth.groupType);
						if (bluetooth.groupType == 1) {
							bluetooth.getCommandStructure().setBaseSN(bluetooth.baseSn);
						} else {
							bluetooth.getCommandStructure().setWorkGroup(bluetooth.workGroup);
							bluetooth.getCommandStructure().setCityNumber(bluetooth.cityNumber);
						}

						if (bluetooth.mHandler == null) {
							return;
						}
						bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.Read_Mainframe_TAG);
						return;
					} else {
						bluetooth.isSuccess = false;
						if (bluetooth.mHpcDiffHelp != null) {
							bluetooth.mHpcDiffHelp.stop();
						}
						if (bluetooth.mHandler == null) {
							return;
						}
					}
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHpcDiffHelp != null) {
						bluetooth.mHpcDiffHelp.stop();
					}
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else {
				return;
			}
		} else if (command.equals("setStationNumber")) {
			if (bluetooth.mSetMode == SetMode.RoverUHF) {
				if (result == 0) {
					// The location here comes from the static CommandStructure instance, not from
					// mParamSetting, so the rover sends the base coordinates, antenna height and
					// reference type already held there.
					buffer = bluetooth.mCommand.setLocation(CommandStructure.getCommandStructure().getBaseB(),
							CommandStructure.getCommandStructure().getBaseL(), CommandStructure
									.getCommandStructure().getBaseH(), CommandStructure.getCommandStructure()
									.getBaseAntH(), CommandStructure.getCommandStructure().getRefType());
					bluetooth.sendCommand(buffer);
					return;
				} else {
					bluetooth.isSuccess = false;
					if (bluetooth.mHandler == null) {
						return;
					}
				}
			} else {
				return;
			}
		} else if (command.equals("SetRegistDev")) {
			// Any nonzero result is stored as 1, so registDevResult is only 0 or 1, while the log
			// line shows the raw code.
			if (result == 0) {
				bluetooth.registDevResult = result;
			} else {
				bluetooth.registDevResult = 1;
			}
			L.i("-GeneralBluetooth-onWriteResults-registDevResult:" + result);
			// Registration replies skip the failure path at the end and post RegistDev_TAG
			// whenever mHandler exists, whatever the result.
			if (bluetooth.mHandler != null) {
				bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.RegistDev_TAG);
			}
			return;
		} else {
			// Replies to any other command are ignored, with no success or failure message.
			return;
		}
		// only a failed step gets here
		if (bluetooth.mHandler != null) {
			// One OnSetStation_Fail_TAG message serves every mode and step; isSuccess has already
			// been cleared and, for Hpc modes, mHpcDiffHelp stopped if present.
			bluetooth.mHandler.sendEmptyMessage(GeneralBluetooth.OnSetStation_Fail_TAG);
		}
	}

}
