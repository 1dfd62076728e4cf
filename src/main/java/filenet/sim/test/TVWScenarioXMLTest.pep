<?xml version='1.0' encoding='UTF-8'?>
<!DOCTYPE WorkFlowDefinition SYSTEM "wfdef4.dtd">
<WorkFlowDefinition ApiVersion="4.0"
Origin="JavaAPI"

	Name="Expense"
	versionAgnostic="false"
	validateUsingSchema="true">
	<Field
		Name="F_Trackers"
		ValueExpr="{&quot;&quot;}"
		Type="participant"
		IsArray="true"
		MergeType="override_entry"/>
	<Field
		Name="IntegerField"
		ValueExpr="10"
		Type="int"
		IsArray="false"
		MergeType="default"/>
	<Field
		Name="FloatField"
		ValueExpr="1.5"
		Type="float"
		IsArray="false"
		MergeType="default"/>
	<Map
		Name="Workflow"
		MaxStepId="1" >
		<Step
			StepId="0"
			Name="LaunchStep"
			JoinType="none"
			SplitType="none"
			CanReassign="true"
			CanViewStatus="true"
			CanViewHistory="false"
			IgnoreInvalidUsers="false">
			<Route
				SourceStepId="0"
				DestinationStepId="1"/>
		</Step>
		<Step
			StepId="1"
			Name="Approve"
			QueueName="Inbox"
			JoinType="none"
			SplitType="none"
			CanReassign="true"
			CanViewStatus="true"
			CanViewHistory="false"
			IgnoreInvalidUsers="false">
			<Participant Val="&quot;alice&quot;" />
		</Step>
	</Map>
</WorkFlowDefinition>
